/*
 * The concrete drawable resource behind the decoder. Instances come only from wrap, which returns
 * null for a null drawable instead of reaching the constructor's null check.
 */
package drawable.resource;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class SimpleDrawableResource extends BaseDrawableResource<Drawable> {
  private SimpleDrawableResource(Drawable drawable) {
    super(drawable);
  }
  
  static Resource<Drawable> wrap(Drawable drawable) {
    return (drawable != null) ? new SimpleDrawableResource(drawable) : null;
  }
  
  @Override
  public Class<Drawable> getResourceClass() {
    // Reports the runtime class of the wrapped drawable rather than Drawable itself.
    return (Class<Drawable>)this.drawable.getClass();
  }
  
  @Override
  public int getSize() {
    // estimated as four bytes per pixel, at least one
    return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
  }
  
  @Override
  public void recycle() {}
}
