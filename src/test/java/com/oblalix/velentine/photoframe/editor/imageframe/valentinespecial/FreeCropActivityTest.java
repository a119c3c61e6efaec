/*
 * Checks the free-hand crop screen. A 400 x 200 two-colour photo goes in through EditorState, and
 * a trace is drawn on the crop view. btn_done then leaves the cut-out in EditorState.currentBitmap
 * and starts EraseImageActivity. The frame id extra is set at launch because the activity is built
 * from that intent.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.EraseImageActivity;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.FreeCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import state.EditorState;

@RunWith(RobolectricTestRunner.class)
public class FreeCropActivityTest {

    private final Bitmap photo = TestSupport.twoColourPhoto(400, 200);
    private FreeCropActivity activity;
    private View traceView;

    @Before
    public void launch() {
        EditorState.originalBitmap = photo;
        EditorState.currentBitmap = photo;
        Intent intent = new Intent().putExtra("frameId", EditorState.getFrameIds().get(0));
        activity = Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get();
        TestSupport.idle(100);
        // The trace view is the first child of fl_crop, and touches are sent to it in view
        // coordinates.
        traceView = ((FrameLayout) activity.findViewById(R.id.fl_crop)).getChildAt(0);
    }

    @Test
    public void doneCutsTheTracedTriangleAtPhotoResolutionAndOpensTheEraseScreen() {
        // The photo is fitted to the view's width and centred.
        float scale = traceView.getWidth() / 400f;
        // This is the top margin of the centred photo. For example, a view 800 wide gives scale 2
        // and an on-screen photo 400 high, and top is half the height left over.
        float top = (traceView.getHeight() - 200 * scale) / 2;
        // A triangle with corners (100, 40), (300, 40) and (200, 160) in photo pixels.
        TestSupport.stroke(traceView, 100 * scale, top + 40 * scale, 300 * scale, top + 40 * scale,
                200 * scale, top + 160 * scale);
        // The triangle spans x 100 to 300 and y 40 to 160, so the cut is 200 x 120 at the photo's
        // own resolution, not the view's.
        activity.findViewById(R.id.btn_done).performClick();

        Bitmap cut = EditorState.currentBitmap;
        assertEquals(200, cut.getWidth());
        assertEquals(120, cut.getHeight());
        // (60, 20) in the cut is (160, 60) in the photo, left of the colour split at 200. (140,
        // 20) is (240, 60), right of it.
        assertEquals(Color.RED, cut.getPixel(60, 20));
        assertEquals(Color.BLUE, cut.getPixel(140, 20));
        // (5, 110) is (105, 150) in the photo. At that height the triangle only spans about x 192
        // to 208, so both bottom corners are transparent.
        assertEquals(0, Color.alpha(cut.getPixel(5, 110)));
        assertEquals(0, Color.alpha(cut.getPixel(195, 110)));
        assertEquals(EraseImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneWithNoTracePassesTheWholePhoto() {
        TestSupport.stroke(traceView, 10, 10, 20, 20);
        // Reset drops the short stroke, so done sees no trace and passes on the same bitmap
        // object, uncropped.
        activity.findViewById(R.id.iv_reset).performClick();
        activity.findViewById(R.id.btn_done).performClick();
        assertSame(photo, EditorState.currentBitmap);
    }
}
