/*
 * A RecyclerView adapter that shows frame images from a list of resource ids, each in a card that
 * reports taps to the listener by item position. The card size is set twice: the holder
 * constructor sizes it from screen metrics, then each bind replaces that with the constructor's
 * itemWidth and itemHeight, so the bind values are what appear on screen.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
  Context context;
  
  ArrayList<Integer> images;
  
  /**
   * Receives the position of each tapped card.
   */
  OnFrameClickListener listener;
  
  private int layoutId;
  
  private int itemWidth;
  
  private int itemHeight;
  
  public FrameAdapter(Context context, OnFrameClickListener listener, int layoutId, ArrayList<Integer> images, int itemWidth, int itemHeight) {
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
  public void onBindViewHolder(FrameViewHolder holder, int position) {
    // Overrides the screen-based size set in the holder constructor.
    holder.crd_main.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight));
    // Loaded straight from the resource id, with no bitmap copy or filtering.
    holder.iv_frame_img.setImageResource(this.images.get(position));
    holder.crd_main.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Uses the position captured at bind time.
            FrameAdapter.this.listener.onFrameClick(position);
          }
        });
  }
  
  @Override
  public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates the layout id from the constructor for every item, whatever the viewType.
    return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
  }
  
  public class FrameViewHolder extends RecyclerView.ViewHolder {
    CardView crd_main;
    
    ImageView iv_frame_img;
    
    /**
     * On a 1080 by 1920 screen the card starts at 540 by 768 pixels, with the height truncated to
     * an int, until the first bind resizes it.
     */
    public FrameViewHolder(View view) {
      super(view);
      this.crd_main = view.findViewById(R.id.crd_main);
      // half the screen width, 1/2.5 of the screen height
      this.crd_main.setLayoutParams(new LinearLayout.LayoutParams((FrameAdapter.this.context.getResources().getDisplayMetrics()).widthPixels / 2, (int)((FrameAdapter.this.context.getResources().getDisplayMetrics()).heightPixels / 2.5D)));
      this.iv_frame_img = view.findViewById(R.id.iv_frame_img);
    }
  }
  
  /**
   * Callback for frame taps, given the adapter position.
   */
  public static interface OnFrameClickListener {
    void onFrameClick(int position);
  }
}
