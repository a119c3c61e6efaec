/*
 * Stand-in for the photo-filter library (com.zomato.photofilters), which no registry serves:
 * moves each channel away from (above 1) or towards (below 1) the pixel's grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void apply(int[] rgb) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.round(grey + (rgb[i] - grey) * saturation);
        }
    }
}
