/*
 * Builds each effect as a fresh Filter on every call, so callers never share filter state. All
 * presets go through one helper that stacks the library's subfilters in a fixed order. Only the
 * numbers differ between presets.
 */
package filters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

/**
 * The 16 effects, in the order of the effect grid's positions 1 to 16. Each is its own mix of
 * brightness, contrast, saturation and a colour overlay.
 */
public final class FilterPresets {

    /**
     * Subfilters are added, and so applied, in this order: brightness, contrast, saturation, then
     * colour overlay. Brightness 0, contrast 1 and saturation 1 are the unchanged settings.
     */
    private static Filter preset(int brightness, float contrast, float saturation,
                                 int depth, float red, float green, float blue) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(brightness));
        filter.addSubFilter(new ContrastSubFilter(contrast));
        filter.addSubFilter(new SaturationSubfilter(saturation));
        filter.addSubFilter(new ColorOverlaySubFilter(depth, red, green, blue));
        return filter;
    }

    public static Filter getMessFilter(Context context) {
        // Only contrast and saturation are raised; brightness and overlay are passed as zeros.
        return preset(0, 1.3f, 1.6f, 0, 0, 0, 0);
    }

    public static Filter getStruckFilter(Context context) {
        return preset(-20, 1.5f, 0.6f, 30, 0.2f, 0.2f, 0.6f);
    }

    public static Filter getLimeFilter(Context context) {
        return preset(10, 1.1f, 1.2f, 40, 0.4f, 1f, 0.2f);
    }

    public static Filter getWhisperFilter(Context context) {
        // The brightest preset (+40), with the lowest contrast (0.7) and half saturation.
        return preset(40, 0.7f, 0.5f, 0, 0, 0, 0);
    }

    public static Filter getAmazonFilter(Context context) {
        return preset(0, 1.2f, 1.1f, 40, 0.1f, 0.8f, 0.3f);
    }

    public static Filter getAdeleFilter(Context context) {
        // Saturation 0 removes all colour, giving grey tones with slightly raised contrast.
        return preset(0, 1.1f, 0f, 0, 0, 0, 0);
    }

    public static Filter getCruzFilter(Context context) {
        return preset(-10, 1.4f, 0.2f, 0, 0, 0, 0);
    }

    public static Filter getMetroFilter(Context context) {
        return preset(10, 1.2f, 1f, 40, 0.2f, 0.4f, 0.9f);
    }

    public static Filter getAudreyFilter(Context context) {
        return preset(20, 0.9f, 0.3f, 30, 1f, 0.6f, 0.7f);
    }

    public static Filter getRiseFilter(Context context) {
        return preset(25, 1f, 1.1f, 35, 1f, 0.7f, 0.3f);
    }

    public static Filter getMarsFilter(Context context) {
        return preset(0, 1.3f, 1.2f, 50, 1f, 0.3f, 0.1f);
    }

    public static Filter getAprilFilter(Context context) {
        return preset(15, 0.9f, 1f, 40, 1f, 0.5f, 0.8f);
    }

    public static Filter getHaanFilter(Context context) {
        // The highest contrast of the set (1.6), with darkening and no overlay values.
        return preset(-15, 1.6f, 1.3f, 0, 0, 0, 0);
    }

    public static Filter getOldFilter(Context context) {
        // Low saturation with the deepest overlay of the set (depth 60).
        return preset(0, 0.9f, 0.2f, 60, 0.9f, 0.7f, 0.4f);
    }

    public static Filter getClarendonFilter(Context context) {
        return preset(5, 1.35f, 1.35f, 20, 0.3f, 0.6f, 1f);
    }

    public static Filter getStarLitFilter(Context context) {
        // The darkest preset (-30), with the blue channel highest in its overlay.
        return preset(-30, 1.2f, 0.8f, 30, 0.5f, 0.4f, 1f);
    }
}
