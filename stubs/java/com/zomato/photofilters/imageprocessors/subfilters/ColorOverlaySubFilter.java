/*
 * Stand-in for the photo-filter library (com.zomato.photofilters), which no registry serves:
 * tints the image by adding depth times each colour's weight (0 to 1) to its channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void apply(int[] rgb) {
        rgb[0] += Math.round(depth * red);
        rgb[1] += Math.round(depth * green);
        rgb[2] += Math.round(depth * blue);
    }
}
