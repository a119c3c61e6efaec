package util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour adjustment for the editor's four adjust bars.
 */
public final class FilterUtils {

    /**
     * Combines the four bar values (0 to 100) into one filter. 10, where every bar starts, leaves
     * its quality unchanged: below it is darker, flatter, greyer; above it the other way. Hue
     * turns the colours round the wheel, 3.6 degrees a step.
     */
    public static ColorMatrixColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + (saturation - 10) / 30f);
        matrix.postConcat(hueMatrix((hue - 10) * 3.6f));
        float scale = 1 + (contrast - 10) / 30f;
        float shift = 128 * (1 - scale) + (brightness - 10) * 2.5f;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Turns each colour round the hue wheel by the given degrees, keeping its luminance.
     */
    public static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float c = (float) Math.cos(radians);
        float s = (float) Math.sin(radians);
        float lr = 0.213f;
        float lg = 0.715f;
        float lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0, 0,
                lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0, 0,
                lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }
}
