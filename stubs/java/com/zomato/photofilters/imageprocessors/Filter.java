/*
 * Stand-in for the photo-filter library (com.zomato.photofilters), which no registry serves: a
 * filter is a list of subfilters that really change the pixels, in Java. Only what the app calls.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Runs every subfilter, in the order added, over the pixels of the given mutable bitmap and
     * returns that bitmap.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rgb = new int[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = (p >> 16) & 255;
            rgb[1] = (p >> 8) & 255;
            rgb[2] = p & 255;
            for (SubFilter subFilter : subFilters) {
                subFilter.apply(rgb);
                for (int c = 0; c < 3; c++) {
                    rgb[c] = Math.max(0, Math.min(255, rgb[c]));
                }
            }
            pixels[i] = (p & 0xff000000) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
