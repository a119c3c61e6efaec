/*
 * Checks the frame chooser. Its grid holds one cell per entry of EditorState.getFrameIds next to
 * an ad. A tap stores the cell position in EditorState.selectedFrame and asks for a photo with
 * ACTION_PICK under request code 1. The picked photo comes back through the activity result into
 * both EditorState bitmaps, and then FreeCropActivity starts with the chosen frame's id.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.FrameListActivity;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.FreeCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import state.EditorState;

@RunWith(RobolectricTestRunner.class)
public class FrameListActivityTest {

    private FrameListActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        TestSupport.idle(1000);
    }

    @Test
    public void showsOneCellPerFrameAndTheAd_tapPicksAPhoto_backLeaves() {
        RecyclerView grid = activity.findViewById(R.id.rv_frames);
        // Each frame has a laid-out child, so the grid's child count matches the number of frame
        // ids.
        assertEquals(EditorState.getFrameIds().size(), grid.getChildCount());
        LinearLayout ad = activity.findViewById(R.id.native_ad_container);
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());

        grid.getChildAt(4).findViewById(R.id.crd_main).performClick();
        // The stored value is the cell position, not the frame's resource id.
        assertEquals(4, EditorState.selectedFrame);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPhotoGoesToEditorStateAndFreeCropOpensWithTheFrame() {
        // Robolectric's MediaStore.Images.Media.getBitmap hands back a blank bitmap of its own for
        // any uri, so this checks where the bitmaps go, not their pixels.
        EditorState.originalBitmap = null;
        // Both static fields are cleared first, so the later null check shows that a cancelled
        // pick stored nothing.
        EditorState.currentBitmap = null;
        RecyclerView grid = activity.findViewById(R.id.rv_frames);
        grid.getChildAt(2).findViewById(R.id.crd_main).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();

        // A cancelled pick must neither start an activity nor touch EditorState.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(EditorState.originalBitmap);

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(EditorState.originalBitmap);
        assertNotNull(EditorState.currentBitmap);
        // The two fields must not share one object here, unlike after the erase screen's save,
        // where both point to the same bitmap.
        assertNotSame(EditorState.originalBitmap, EditorState.currentBitmap);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        // The extra carries the frame id from getFrameIds, not the position 2. The default of -1
        // makes a missing extra fail.
        assertEquals(EditorState.getFrameIds().get(2).intValue(), crop.getIntExtra("frameId", -1));
    }
}
