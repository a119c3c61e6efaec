/*
 * Wraps a non-null Drawable as a Glide Resource. Through get() it hands out fresh copies where the
 * drawable allows it, and through initialize() it warms the backing bitmap. Subclasses supply
 * size, class and recycling, and the wrapped drawable is fixed at construction.
 */
package drawable.resource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class BaseDrawableResource<T extends Drawable> implements Resource<T>, Initializable {
  protected final T drawable;
  
  public BaseDrawableResource(T drawable) {
    // Fails at once on null, so get() and initialize() can use the drawable without checks.
    Preconditions.checkNotNull(drawable);
    this.drawable = drawable;
  }
  
  @Override
  public final T get() {
    Drawable.ConstantState constantState = this.drawable.getConstantState();
    // a new drawable from the constant state keeps callers from sharing mutable state
    return (constantState == null) ? this.drawable : (T)constantState.newDrawable();
  }
  
  @Override
  public void initialize() {
    // Only bitmap and GIF drawables have a bitmap to prepare, and any other drawable type returns
    // early.
    Bitmap bitmap;
    T t = this.drawable;
    if (t instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable)t).getBitmap();
    } else if (t instanceof GifDrawable) {
      bitmap = ((GifDrawable)t).getFirstFrame();
    } else {
      return;
    } 
    // Lets the framework prepare the bitmap before its first draw.
    bitmap.prepareToDraw();
  }
}
