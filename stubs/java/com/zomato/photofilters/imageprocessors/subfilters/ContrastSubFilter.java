/*
 * Stand-in for the photo-filter library (com.zomato.photofilters), which no registry serves:
 * stretches (above 1) or flattens (below 1) each channel round the middle grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void apply(int[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.round((rgb[i] - 128) * contrast + 128);
        }
    }
}
