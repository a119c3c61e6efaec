/*
 * Drives the erase screen against a two-colour photo placed in EditorState, and checks which
 * pixels were cleared by reading alpha from the editing view's final bitmap. launch sets the
 * static EditorState fields before the activity is built, so the activity reads them when it is
 * created. The tests switch tools by clicking buttons and send touches to main_rel. Child 0 of
 * main_rel is the preview image and child 1 is the EraseView. The save tests follow the result
 * into EditorState and into the activity that is started or finished.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.EraseImageActivity;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.P_FrameEditingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import state.EditorState;
import view.EraseView;

/**
 * The photo, 200 x 100 with a red left and a blue right half, is fitted to main_rel's width of
 * 320: the editing view shows it at 320 x 160, red up to x 160.
 */
@RunWith(RobolectricTestRunner.class)
public class EraseImageActivityTest {

    private EraseImageActivity activity;
    private RelativeLayout mainRel;
    private EraseView editor;

    @Before
    public void launch() {
        // EditorState is static, so the photo and the return flag must be in place before setup
        // builds the activity.
        EditorState.currentBitmap = TestSupport.twoColourPhoto(200, 100);
        EditorState.returnToCaller = false;
        activity = Robolectric.buildActivity(EraseImageActivity.class).setup().get();
        TestSupport.idle(100);
        mainRel = activity.findViewById(R.id.main_rel);
        // Child 1 of main_rel is the EraseView; child 0 is the preview image that the restore test
        // checks.
        editor = (EraseView) mainRel.getChildAt(1);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle(600);
    }

    /**
     * Alpha 0 means erased and 255 means untouched. Coordinates are in the 320 x 160 view bitmap,
     * not the 200 x 100 photo.
     */
    private int alphaAt(int x, int y) {
        return Color.alpha(editor.getFinalBitmap().getPixel(x, y));
    }

    /** Manual mode with radius 10 and the given offset. */
    private void manual(int offset) {
        // The offset bar is centred on progress 300, so manual(40) sets 340 and manual(0) sets
        // 300.
        click(R.id.iv_Manual);
        ((SeekBar) activity.findViewById(R.id.radius_seekbar)).setProgress(0);
        ((SeekBar) activity.findViewById(R.id.offset_seekbar)).setProgress(offset + 300);
    }

    @Test
    public void manualStrokeClearsWithinTheRadiusOfThePointTheOffsetAboveTheTouch() {
        // The 200 x 100 photo is scaled by 1.6 to fill the 320 width, which makes all coordinates
        // below view pixels.
        assertEquals(320, editor.getFinalBitmap().getWidth());
        manual(40);
        // The finger runs along y 120 from x 40 to 100. With offset 40, the cleared line is y 80
        // from x 40 to 100, widened by the radius of 10.
        TestSupport.stroke(mainRel, 40, 120, 100, 120);
        assertEquals(0, alphaAt(40, 80));
        // (70, 88) is 8 below the cleared line and inside the radius; (70, 95) is 15 below it and
        // outside.
        assertEquals(0, alphaAt(70, 88));
        assertEquals(255, alphaAt(70, 95));
        // The touched row itself keeps its pixels, and (120, 80) lies 20 past the stroke's end at
        // x 100.
        assertEquals(255, alphaAt(70, 120));
        assertEquals(255, alphaAt(120, 80));
    }

    @Test
    public void autoClearsTheTouchedColourAndKeepsTheOther() {
        click(R.id.iv_Auto);
        ((SeekBar) activity.findViewById(R.id.offset_seekbar1)).setProgress(300);
        // With offset 0, the touch at (50, 80) lands in the red half, so red is cleared from the
        // corner (0, 0) to the last red pixel at (159, 159).
        TestSupport.touch(mainRel, MotionEvent.ACTION_DOWN, 50, 80);
        TestSupport.touch(mainRel, MotionEvent.ACTION_UP, 50, 80);
        assertEquals(0, alphaAt(0, 0));
        assertEquals(0, alphaAt(159, 159));
        // x 160 is the first blue column, and its pixel must stay exactly blue, not merely opaque.
        assertEquals(Color.BLUE, editor.getFinalBitmap().getPixel(160, 0));
    }

    @Test
    public void restoreShowsThePreviewAndPaintsTheOriginalBack() {
        manual(0);
        // This first erases y 80 from x 40 to 100, so restore has something to paint back.
        TestSupport.stroke(mainRel, 40, 80, 100, 80);
        click(R.id.iv_Restore);
        // Restore brings up the preview in child 0, sized to the same 320 width as the editor.
        assertEquals(View.VISIBLE, mainRel.getChildAt(0).getVisibility());
        assertEquals(320, mainRel.getChildAt(0).getWidth());
        // Painting back from x 40 to 70 with a radius of 10 reaches x 80 at most. So (55, 80) is
        // red again and (90, 80) stays clear.
        TestSupport.stroke(mainRel, 40, 80, 70, 80);
        assertEquals(Color.RED, editor.getFinalBitmap().getPixel(55, 80));
        assertEquals(0, alphaAt(90, 80));
        click(R.id.iv_Zoom);
        assertEquals(View.GONE, mainRel.getChildAt(0).getVisibility());
    }

    @Test
    public void undoTakesAnEraseBackAndRedoPutsItBack() {
        manual(0);
        TestSupport.stroke(mainRel, 40, 80, 100, 80);
        click(R.id.iv_Undo);
        assertEquals(255, alphaAt(70, 80));
        click(R.id.iv_Redo);
        assertEquals(0, alphaAt(70, 80));
        // A second redo, with nothing left to redo, leaves the bitmap as it is.
        click(R.id.iv_Redo);
        assertEquals(0, alphaAt(70, 80));
    }

    @Test
    public void zoomLetsTheContainerMoveAndScaleWithoutErasing() {
        // No tool is clicked, so a drag of (30, 20) moves main_rel by that much instead of
        // erasing.
        TestSupport.stroke(mainRel, 50, 50, 80, 70);
        assertEquals(30, mainRel.getTranslationX(), 0.5);
        assertEquals(20, mainRel.getTranslationY(), 0.5);
        // The asserted scale of 2 equals 80 / 40, the last two arguments.
        TestSupport.pinch(mainRel, 100, 60, 40, 80);
        assertEquals(2, mainRel.getScaleX(), 0.01);
        // (50, 50) was under the drag yet stays opaque, so moving did not erase.
        assertEquals(255, alphaAt(50, 50));
    }

    @Test
    public void backdropCyclesWhiteBlackThenChecker() {
        ImageView background = activity.findViewById(R.id.background);
        // The first click gives a plain white colour with no image set, so the ImageView's
        // drawable is null.
        click(R.id.iv_bg);
        assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
        assertNull(background.getDrawable());
        click(R.id.iv_bg);
        assertEquals(Color.BLACK, ((ColorDrawable) background.getBackground()).getColor());
        click(R.id.iv_bg);
        // The third step sets a bitmap 160 wide as the image instead of a background colour.
        assertEquals(160, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void saveCropsToContentAndOpensTheEditor() throws Exception {
        click(R.id.iv_Auto);
        ((SeekBar) activity.findViewById(R.id.offset_seekbar1)).setProgress(300);
        // Touching (250, 80) with offset 0 clears the blue right half. Only ACTION_DOWN is sent
        // here.
        TestSupport.touch(mainRel, MotionEvent.ACTION_DOWN, 250, 80);
        click(R.id.iv_save);
        // The test polls because the cropped result may not be in originalBitmap yet when the
        // click returns.
        TestSupport.idleUntil(() -> EditorState.originalBitmap != null && EditorState.originalBitmap.getWidth() == 160);
        assertEquals(160, EditorState.originalBitmap.getHeight());
        // After the crop, both EditorState fields hold the same bitmap object.
        assertSame(EditorState.originalBitmap, EditorState.currentBitmap);
        assertEquals(P_FrameEditingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveForTheEditorReturnsTheResultToIt() throws Exception {
        // With returnToCaller set, save finishes with RESULT_OK instead of starting the frame
        // editor, and it clears the flag.
        EditorState.returnToCaller = true;
        Bitmap before = EditorState.currentBitmap;
        click(R.id.iv_save);
        TestSupport.idleUntil(activity::isFinishing);
        assertFalse(EditorState.returnToCaller);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotEquals(before, EditorState.currentBitmap);
        // The returned bitmap is a new one at the view's 320 width, not the 200-wide photo.
        assertEquals(320, EditorState.currentBitmap.getWidth());
    }
}
