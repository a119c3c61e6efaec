/*
 * Loads a drawable by resource id. It tries AppCompat first, so that vector drawables resolve, and
 * falls back to ResourcesCompat with a theme. If the AppCompat classes are missing, a shared
 * volatile flag turns that first path off for all later calls. A resource AppCompat cannot find
 * falls through to the framework path. The two public overloads differ only in whether a theme or
 * a separate caller context is passed.
 */
package drawable.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class ThemedDrawables {
  // cleared once the AppCompat classes turn out to be missing
  private static volatile boolean useVectorDrawables = true;
  
  /**
   * Caller and target are the same context here, so an IllegalStateException from AppCompat is
   * always rethrown.
   */
  public static Drawable getDrawable(Context context, int id, Resources.Theme theme) {
    return getDrawableInternal(context, context, id, theme);
  }
  
  /**
   * No theme is passed, so the framework path uses the target context's own theme.
   */
  public static Drawable getDrawable(Context ourContext, Context targetContext, int id) {
    return getDrawableInternal(ourContext, targetContext, id, null);
  }
  
  private static Drawable getDrawableInternal(Context ourContext, Context targetContext, int id, Resources.Theme theme) {
    try {
      if (useVectorDrawables)
        return getVectorDrawable(targetContext, id, theme); 
    } catch (NoClassDefFoundError noClassDefFoundError) {
      // Later calls skip AppCompat, and this call continues to the framework path below.
      useVectorDrawables = false;
    } catch (IllegalStateException illegalStateException) {
      // resources of another package may not be resolvable through AppCompat
      if (ourContext.getPackageName().equals(targetContext.getPackageName()))
        throw illegalStateException; 
      // The target belongs to another package, so the drawable is loaded from that context without
      // AppCompat.
      return ContextCompat.getDrawable(targetContext, id);
    } catch (Resources.NotFoundException notFoundException) {}
    if (theme == null)
      theme = targetContext.getTheme(); 
    return getFrameworkDrawable(targetContext, id, theme);
  }
  
  private static Drawable getFrameworkDrawable(Context context, int id, Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), id, theme);
  }
  
  private static Drawable getVectorDrawable(Context context, int id, Resources.Theme theme) {
    // Wrapping applies the given theme to any theme attributes the drawable refers to.
    if (theme != null)
      context = new ContextThemeWrapper(context, theme); 
    return AppCompatResources.getDrawable(context, id);
  }
}
