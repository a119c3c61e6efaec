/*
 * Tests three helpers without an activity. ThemedDrawables loads a drawable resource through two
 * overloads, DrawableResourceDecoder wraps a drawable as a Glide resource with a byte size, and
 * FilterUtils.createColorFilter builds a colour filter from four bar values. The filter checks
 * draw one pixel through the filter and compare its channels, so they test what each bar does to a
 * colour, not the matrix it builds.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drawable.resource.DrawableResourceDecoder;
import drawable.resource.ThemedDrawables;
import util.FilterUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void themedDrawablesLoadTheAppDrawableThroughBothOverloads() {
        // Decoding the resource directly gives the reference pixels that both overloads must
        // match.
        Bitmap sticker = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_1);
        Drawable themed = ThemedDrawables.getDrawable(context, R.drawable.sticker_1, context.getTheme());
        Drawable twoContexts = ThemedDrawables.getDrawable(context, context, R.drawable.sticker_1);
        assertTrue(sticker.sameAs(((BitmapDrawable) themed).getBitmap()));
        assertTrue(sticker.sameAs(((BitmapDrawable) twoContexts).getBitmap()));
    }

    @Test
    public void drawableResourceDecoderWrapsADrawableAndNullAsNull() throws Exception {
        DrawableResourceDecoder decoder = new DrawableResourceDecoder();
        Drawable drawable = context.getResources().getDrawable(R.drawable.sticker_1);
        Resource<Drawable> resource = decoder.decode(drawable, 0, 0, new Options());
        // The resource holds a different Drawable object from the one passed in.
        assertNotSame(drawable, resource.get());
        // The size counts 4 bytes a pixel over the drawable's 96 x 96 size, which is 36864.
        assertEquals(96 * 96 * 4, resource.getSize());
        GradientDrawable noWidth = new GradientDrawable();
        // A drawable of width 0 still reports a size of 1, not 0.
        noWidth.setSize(0, 10);
        assertEquals(1, decoder.decode(noWidth, 0, 0, new Options()).getSize());
        // A null drawable yields a null resource, not an exception.
        assertNull(decoder.decode(null, 0, 0, new Options()));
    }

    /**
     * Paints the colour through the filter onto a single ARGB_8888 pixel and reads it back, so the
     * filter is seen as a canvas applies it.
     */
    private static int filtered(ColorFilter filter, int color) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(filter);
        new Canvas(pixel).drawPaint(paint);
        return pixel.getPixel(0, 0);
    }

    /**
     * The difference between the largest and smallest channel. For (200, 100, 50) that is 150, and
     * for any grey it is 0.
     */
    private static int spread(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
    }

    @Test
    public void colourFilterLeavesColoursAtTenAndEachBarChangesItsOwnQuality() {
        int colour = Color.rgb(200, 100, 50);
        int dark = Color.rgb(60, 60, 60);
        // With all four bars at 10 the colour is unchanged, so 10 is the neutral value of every
        // bar.
        assertEquals(colour, filtered(FilterUtils.createColorFilter(10, 10, 10, 10), colour));

        // The first bar lifts or lowers the channels: green 100 rises above 150 at 40 and falls
        // below 100 at 0.
        assertTrue(Color.green(filtered(FilterUtils.createColorFilter(40, 10, 10, 10), colour)) > 150);
        assertTrue(Color.green(filtered(FilterUtils.createColorFilter(0, 10, 10, 10), colour)) < 100);
        // Raising the second bar pushes a dark grey of 60 further down, and lowering it pulls the
        // grey up.
        assertTrue(Color.green(filtered(FilterUtils.createColorFilter(10, 40, 10, 10), dark)) < 40);
        assertTrue(Color.green(filtered(FilterUtils.createColorFilter(10, 0, 10, 10), dark)) > 60);
        // The third bar scales the spread of 150, down at 0 and up at 30. A grey, with spread 0,
        // passes through unchanged.
        assertTrue(spread(filtered(FilterUtils.createColorFilter(10, 10, 0, 10), colour)) < 150);
        assertTrue(spread(filtered(FilterUtils.createColorFilter(10, 10, 30, 10), colour)) > 150);
        assertEquals(dark, filtered(FilterUtils.createColorFilter(10, 10, 30, 10), dark));
        // The fourth bar turns the hue, so red is no longer the largest channel.
        int turned = filtered(FilterUtils.createColorFilter(10, 10, 10, 50), colour);
        assertNotEquals(colour, turned);
        assertTrue(Color.red(turned) < Color.green(turned) || Color.red(turned) < Color.blue(turned));
    }
}
