/*
 * A RecyclerView adapter that shows thumbnails from a list of drawable resource ids, with a
 * selector card behind each item to mark the selected position. Taps go to the listener with the
 * item's position. The host records the new choice with setSelectedPosition and must request a
 * rebind itself, since the setter only updates the field that onBindViewHolder compares against.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
  Context context;
  
  ArrayList<Integer> images;
  
  /**
   * Starts at 0, so the first thumbnail shows as selected before any call to setSelectedPosition.
   */
  private int selectedPosition;
  
  OnThumbnailClickListener listener;
  
  private int layoutId;
  
  /**
   * Pixel size given to each item's outer FrameLayout on every bind.
   */
  private int itemWidth;
  
  private int itemHeight;
  
  public ThumbnailAdapter(Context context, OnThumbnailClickListener listener, int layoutId, ArrayList<Integer> images, int itemWidth, int itemHeight) {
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
  public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
    // The item size comes from the constructor values, not from the layout file.
    holder.l_main.setLayoutParams(new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight));
    holder.iv_frame_img.setImageResource(this.images.get(position));
    holder.crd_main.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Uses the position from this bind, which matches the item only while the list is
            // rebound after changes.
            ThumbnailAdapter.this.listener.onThumbnailClick(position);
          }
        });
    int backgroundId;
    // Compared by position, so a selected index outside the list highlights no item.
    if (position == this.selectedPosition) {
      backgroundId = R.drawable.bgselector;
    } else {
      backgroundId = R.drawable.bgselector1;
    } 
    // Reset on every bind, so a recycled holder never keeps another item's highlight.
    holder.selector.setBackgroundDrawable(this.context.getResources().getDrawable(backgroundId));
  }
  
  @Override
  public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every item is inflated from the same layout id, whatever the viewType.
    return new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
  }
  
  /**
   * Only stores the index, so the caller must notify the adapter for the highlight to move.
   */
  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
  }
  
  public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    FrameLayout l_main;
    
    CardView crd_main;
    
    CardView selector;
    
    ImageView iv_frame_img;
    
    /**
     * Finds the views once per holder, so the layout must contain ll_main, crd_main, selector and
     * iv_frame_img.
     */
    public ThumbnailViewHolder(View view) {
      super(view);
      this.l_main = view.findViewById(R.id.ll_main);
      this.crd_main = view.findViewById(R.id.crd_main);
      this.selector = view.findViewById(R.id.selector);
      this.iv_frame_img = view.findViewById(R.id.iv_frame_img);
    }
  }
  
  /**
   * Callback for thumbnail taps, given the adapter position.
   */
  public static interface OnThumbnailClickListener {
    void onThumbnailClick(int position);
  }
}
