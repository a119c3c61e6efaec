/*
 * Stand-in for the photo-filter library (com.zomato.photofilters), which no registry serves: one
 * step of a Filter, applied to each pixel's red, green and blue (0 to 255; the Filter clamps
 * after each step).
 */
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    void apply(int[] rgb);
}
