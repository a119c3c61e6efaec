/*
 * A RecyclerView adapter that lists filter previews. Each item decodes an image resource, applies
 * the filter its position selects, and shows the result, while position 0 shows the image
 * unfiltered. A selector background marks the selected position. Taps go to the listener by
 * position, and the host sets the selection through setSelectedPosition but must refresh the list
 * itself, since the setter notifies nothing. The choice of filter passes through the shared fields
 * filter and isOriginal, which each bind sets and then reads.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;
import com.zomato.photofilters.imageprocessors.Filter;

import filters.FilterPresets;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
  Context context;
  
  /**
   * The filter chosen by the latest bind, shared across all items rather than kept per item.
   */
  Filter filter;
  
  /**
   * Defaults to 0, so the unfiltered first item is highlighted until setSelectedPosition is
   * called.
   */
  private int selectedPosition;
  
  ArrayList<Integer> images;
  
  /**
   * A mutable copy of the most recently bound filtered image; only the latest is kept.
   */
  private Bitmap workingBitmap;
  
  /**
   * Set only for position 0 and cleared again within the same bind.
   */
  private boolean isOriginal;
  
  OnFilterClickListener listener;
  
  private int layoutId;
  
  /**
   * Pixel size given to each item's outer layout on every bind.
   */
  private int itemWidth;
  
  private int itemHeight;
  
  public FilterAdapter(Context context, OnFilterClickListener listener, int layoutId, ArrayList<Integer> images, int itemWidth, int itemHeight) {
    this.isOriginal = false;
    this.context = context;
    this.listener = listener;
    this.layoutId = layoutId;
    this.images = images;
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
  }
  
  @Override
  public int getItemCount() {
    return this.images.size();
  }
  
  @Override
  public void onBindViewHolder(FilterViewHolder holder, int position) {
    holder.l_main.setLayoutParams(new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight));
    // Decoded again on every bind, since no decoded image is cached.
    Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.images.get(position));
    // Shows the plain image first; filtered positions replace it below.
    holder.iv_frame_img.setImageBitmap(bitmap);
    // Positions run from 0, the original, to 16, StarLit. The switch has no default, so any other
    // position reuses the filter left by the previous bind.
    switch (position) {
      case 16:
        this.filter = FilterPresets.getStarLitFilter(this.context);
        break;
      case 15:
        this.filter = FilterPresets.getClarendonFilter(this.context);
        break;
      case 14:
        this.filter = FilterPresets.getOldFilter(this.context);
        break;
      case 13:
        this.filter = FilterPresets.getHaanFilter(this.context);
        break;
      case 12:
        this.filter = FilterPresets.getAprilFilter(this.context);
        break;
      case 11:
        this.filter = FilterPresets.getMarsFilter(this.context);
        break;
      case 10:
        this.filter = FilterPresets.getRiseFilter(this.context);
        break;
      case 9:
        this.filter = FilterPresets.getAudreyFilter(this.context);
        break;
      case 8:
        this.filter = FilterPresets.getMetroFilter(this.context);
        break;
      case 7:
        this.filter = FilterPresets.getCruzFilter(this.context);
        break;
      case 6:
        this.filter = FilterPresets.getAdeleFilter(this.context);
        break;
      case 5:
        this.filter = FilterPresets.getAmazonFilter(this.context);
        break;
      case 4:
        this.filter = FilterPresets.getWhisperFilter(this.context);
        break;
      case 3:
        this.filter = FilterPresets.getLimeFilter(this.context);
        break;
      case 2:
        this.filter = FilterPresets.getStruckFilter(this.context);
        break;
      case 1:
        this.filter = FilterPresets.getMessFilter(this.context);
        break;
      case 0:
        // first item shows the unfiltered image
        this.isOriginal = true;
        break;
    } 
    // For position 3, filter becomes the Lime preset and the copy is processed with it, while
    // position 0 shows the decoded bitmap as it is.
    if (this.isOriginal) {
      holder.iv_frame_img.setImageBitmap(bitmap);
      this.isOriginal = false;
    } else {
      // decodeResource returns an immutable bitmap, so the filter is given a mutable ARGB_8888
      // copy.
      this.workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
      holder.iv_frame_img.setImageBitmap(this.filter.processFilter(this.workingBitmap));
    } 
    holder.crd_main.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Reports the position from this bind, and the listener decides what selection
            // follows.
            FilterAdapter.this.listener.onFilterClick(position);
          }
        });
    int backgroundId;
    // The selected item gets bgselector and every other item gets bgselector1, reset on each bind
    // so recycled holders do not keep an old highlight.
    if (position == this.selectedPosition) {
      backgroundId = R.drawable.bgselector;
    } else {
      backgroundId = R.drawable.bgselector1;
    } 
    holder.selector.setBackgroundDrawable(this.context.getResources().getDrawable(backgroundId));
  }
  
  @Override
  public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates the layout id given to the constructor and ignores viewType, since every item uses
    // the same layout.
    return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
  }
  
  /**
   * Only stores the value, so the caller must notify the adapter for bound items to redraw.
   */
  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
  }
  
  public class FilterViewHolder extends RecyclerView.ViewHolder {
    FrameLayout l_main;
    
    CardView crd_main;
    
    CardView selector;
    
    ImageView iv_frame_img;
    
    /**
     * Looks up the views once per holder, so the layout must contain ll_main, crd_main, selector
     * and iv_frame_img.
     */
    public FilterViewHolder(View view) {
      super(view);
      this.l_main = view.findViewById(R.id.ll_main);
      this.crd_main = view.findViewById(R.id.crd_main);
      this.selector = view.findViewById(R.id.selector);
      this.iv_frame_img = view.findViewById(R.id.iv_frame_img);
    }
  }
  
  /**
   * Called with the adapter position of the tapped item.
   */
  public static interface OnFilterClickListener {
    void onFilterClick(int position);
  }
}
