/*
 * Stand-in for the photo-filter library (com.zomato.photofilters), which no registry serves:
 * adds a brightness to each channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void apply(int[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] += brightness;
        }
    }
}
