/*
 * A Glide decoder that passes a Drawable through unchanged, ignoring the requested size and
 * options, and wraps it with SimpleDrawableResource.
 */
package drawable.resource;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {
  @Override
  public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
    // A null source yields a null resource rather than an exception.
    return SimpleDrawableResource.wrap(source);
  }
  
  @Override
  public boolean handles(Drawable source, Options options) {
    // Accepts every source.
    return true;
  }
}
