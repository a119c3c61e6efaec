/*
 * Exercises the frame editor. The photo from EditorState is shown in iv_fr over the frame that
 * EditorState.selectedFrame picks in iv_bg. The bottom tabs open panels that change the frame,
 * apply effects and colour bars, and add stickers and text. The editor also hands the photo to the
 * erase screen and saves a JPEG that the share screen sends. Each test relaunches with the same
 * 200 x 100 photo in both EditorState fields, and results from the erase and text screens are fed
 * back through receiveResult.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.EraseImageActivity;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity.P_FrameEditingActivity;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.StickerViewNew.Text.TextActivity;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.StickerViewNew.Text.TextStickerView;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.SplashExit.activities.S_ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import share.ShareState;
import state.EditorState;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class P_FrameEditingActivityTest {

    private final Bitmap photo = TestSupport.twoColourPhoto(200, 100);
    private P_FrameEditingActivity activity;
    private ImageView photoView;

    @Before
    public void launch() {
        EditorState.originalBitmap = photo;
        EditorState.currentBitmap = photo;
        // selectedFrame is a position in getFrameIds, and showsFrame turns it back into the
        // resource that the background must match.
        EditorState.selectedFrame = 2;
        activity = Robolectric.buildActivity(P_FrameEditingActivity.class).setup().get();
        TestSupport.idle(1000);
        photoView = activity.findViewById(R.id.iv_fr);
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        TestSupport.idle(1000);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Decodes the frame resource at that position and compares its pixels with the bitmap in
     * iv_bg.
     */
    private boolean showsFrame(int position) {
        return shown((ImageView) find(R.id.iv_bg)).sameAs(BitmapFactory.decodeResource(activity.getResources(),
                EditorState.getFrameIds().get(position)));
    }

    private static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the top-left pixel of the selector background; the selected cell's pixel is pink
     * 0xFFFF4081.
     */
    private static int highlight(View cell) {
        return ((BitmapDrawable) cell.findViewById(R.id.selector).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsFrameAndPhoto_framePanelPicks_tabsOpenPanels_backClosesThePanelFirst() {
        assertTrue(showsFrame(2));
        assertSame(photo, shown(photoView));

        click(R.id.f_frame);
        RecyclerView frames = (RecyclerView) find(R.id.rv_frames);
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals("-: Select Background :-", ((TextView) find(R.id.title)).getText().toString());
        cell(frames, 4).findViewById(R.id.crd_main).performClick();
        TestSupport.idle(100);
        assertTrue(showsFrame(4));
        // Only the tapped cell is highlighted, and cell 0 must not keep a highlight.
        assertEquals(0xFFFF4081, highlight(cell(frames, 4)));
        assertNotEquals(0xFFFF4081, highlight(cell(frames, 0)));

        int[][] tabs = {{R.id.f_effect, R.id.rv_effects}, {R.id.f_adjust, R.id.ll_adjust}, {R.id.f_sticker, R.id.ll_sticker}};
        // Each tab shows its own panel and hides the frame grid opened earlier.
        for (int[] tab : tabs) {
            click(tab[0]);
            assertEquals(View.VISIBLE, find(tab[1]).getVisibility());
            assertEquals(View.GONE, frames.getVisibility());
        }

        // The first back closes the open sticker panel and its title but keeps the activity; only
        // a second back finishes it.
        activity.onBackPressed();
        TestSupport.idle(600);
        assertEquals(View.GONE, find(R.id.ll_sticker).getVisibility());
        assertEquals(View.GONE, find(R.id.title).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoMovesWithOneFingerAndScalesWithAPinch() {
        float x = photoView.getX();
        float y = photoView.getY();
        // A one-finger drag of (30, 20) moves the photo view by exactly that much.
        TestSupport.stroke(photoView, 10, 10, 40, 30);
        assertEquals(x + 30, photoView.getX(), 0.5);
        assertEquals(y + 20, photoView.getY(), 0.5);
        // The scale of 1.5 equals 60 / 40, the last two arguments.
        TestSupport.pinch(photoView, 50, 50, 40, 60);
        assertEquals(1.5, photoView.getScaleX(), 0.01);
        assertEquals(1.5, photoView.getScaleY(), 0.01);
    }

    @Test
    public void eraseRoundTripShowsTheResult_resetBringsBackTheOriginal() {
        // A 10 x 10 bitmap goes in first to show that clicking erase puts the original photo back
        // into currentBitmap.
        EditorState.currentBitmap = TestSupport.twoColourPhoto(10, 10);
        click(R.id.f_erase);
        ShadowActivity.IntentForResult erase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EraseImageActivity.class.getName(), erase.intent.getComponent().getClassName());
        // Request code 111 with returnToCaller set makes the erase screen finish with a result, as
        // its own save test shows.
        assertEquals(111, erase.requestCode);
        assertSame(photo, EditorState.currentBitmap);
        assertTrue(EditorState.returnToCaller);

        Bitmap erased = TestSupport.twoColourPhoto(30, 30);
        // The erase screen returns its bitmap through EditorState.currentBitmap, so the result
        // intent can be null.
        EditorState.currentBitmap = erased;
        shadowOf(activity).receiveResult(erase.intent, Activity.RESULT_OK, null);
        // On RESULT_OK the photo view shows whatever currentBitmap holds.
        assertSame(erased, shown(photoView));

        ((SeekBar) find(R.id.seek_brightness)).setProgress(50);
        assertNotNull(photoView.getColorFilter());
        // Reset puts the original photo back into currentBitmap and removes the colour filter that
        // the brightness bar set.
        click(R.id.iv_reset);
        assertSame(photo, EditorState.currentBitmap);
        assertNull(photoView.getColorFilter());
    }

    @Test
    public void effectsShowFilteredThumbnails_aTapFiltersThePhotoOnly_originalUndoesIt() {
        click(R.id.f_effect);
        RecyclerView effects = (RecyclerView) find(R.id.rv_effects);
        Bitmap preview = BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_preview);
        // Cell 0 shows the unfiltered preview image.
        assertTrue(preview.sameAs(shown((ImageView) cell(effects, 0).findViewById(R.id.iv_frame_img))));
        // Cells 1 to 11 must each differ from the preview and from every earlier cell, so no two
        // effects give the same thumbnail.
        for (int i = 1; i < 12; i++) {
            Bitmap thumbnail = shown((ImageView) cell(effects, i).findViewById(R.id.iv_frame_img));
            assertFalse(preview.sameAs(thumbnail));
            for (int j = 1; j < i; j++) {
                assertFalse(thumbnail.sameAs(shown((ImageView) cell(effects, j).findViewById(R.id.iv_frame_img))));
            }
        }

        // Cell 5 filters what iv_fr shows, while EditorState.currentBitmap keeps the original red
        // at (10, 10).
        cell(effects, 5).findViewById(R.id.crd_main).performClick();
        TestSupport.idle(2100);
        assertNotEquals(Color.RED, shown(photoView).getPixel(10, 10));
        assertEquals(Color.RED, EditorState.currentBitmap.getPixel(10, 10));

        cell(effects, 0).findViewById(R.id.crd_main).performClick();
        TestSupport.idle(2100);
        // Cell 0 puts the original photo object back on the view.
        assertSame(photo, shown(photoView));
    }

    @Test
    public void adjustBarsColourThePhotoAsDrawn() {
        // A quarter of the width across lies in the red left half of the drawn view.
        int centre = TestSupport.draw(photoView).getPixel(photoView.getWidth() / 4, photoView.getHeight() / 2);
        assertEquals(Color.RED, centre);
        ((SeekBar) find(R.id.seek_brightness)).setProgress(40);
        // Brightness at 40 keeps red at its 255 ceiling and lifts green above 50.
        int brighter = TestSupport.draw(photoView).getPixel(photoView.getWidth() / 4, photoView.getHeight() / 2);
        assertEquals(255, Color.red(brighter));
        assertTrue(Color.green(brighter) > 50);
    }

    @Test
    public void stickersAreAddedSelectedAndColouredOneAtATime() {
        click(R.id.f_sticker);
        RecyclerView stickers = (RecyclerView) find(R.id.rv_stickers);
        FrameLayout area = (FrameLayout) find(R.id.fl_sticker);
        SeekBar alpha = (SeekBar) find(R.id.stickerAlphaBar);
        SeekBar hue = (SeekBar) find(R.id.stickerHueBar);
        // Adding a sticker selects it, which shows as its border.
        cell(stickers, 0).findViewById(R.id.crd_main).performClick();
        StickerView first = (StickerView) area.getChildAt(0);
        assertTrue(first.getBorderVisibility());
        alpha.setProgress(100);
        hue.setProgress(90);
        assertEquals(100, first.getAlphaProg());
        assertEquals(90, first.getHueProg());

        // Adding a second sticker moves the selection to it, so later bar changes leave the first
        // sticker at 100.
        cell(stickers, 1).findViewById(R.id.crd_main).performClick();
        StickerView second = (StickerView) area.getChildAt(1);
        assertFalse(first.getBorderVisibility());
        alpha.setProgress(50);
        assertEquals(50, second.getAlphaProg());
        assertEquals(100, first.getAlphaProg());

        // A tap on the first sticker selects it again and sets the bars back to its stored 100 and
        // 90.
        TestSupport.touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        TestSupport.touch(first, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(first.getBorderVisibility());
        assertFalse(second.getBorderVisibility());
        assertEquals(100, alpha.getProgress());
        assertEquals(90, hue.getProgress());

        // A click on the edit area clears every selection.
        find(R.id.fl_main).performClick();
        assertFalse(first.getBorderVisibility());
        assertFalse(second.getBorderVisibility());
    }

    @Test
    public void typedTextComesBackAsATextSticker() {
        click(R.id.f_text);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(222, request.requestCode);
        FrameLayout area = (FrameLayout) find(R.id.fl_sticker);
        // X centres the new text in the sticker area: half the area's width minus half the width
        // passed as wi.
        assertEquals(area.getWidth() / 2 - request.intent.getIntExtra("wi", 0) / 2, request.intent.getIntExtra("X", -1));

        TextActivity typing = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        // Done with empty text shows a toast and keeps the text screen open.
        typing.findViewById(R.id.btn_done).performClick();
        assertFalse(typing.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ((EditText) typing.findViewById(R.id.et_text)).setText("Be mine");
        typing.findViewById(R.id.btn_done).performClick();
        assertTrue(typing.isFinishing());
        Intent result = shadowOf(typing).getResultIntent();
        assertEquals("Be mine", result.getStringExtra("text"));

        // The text screen's own result code and intent go back to the editor, as a real return
        // would deliver them.
        shadowOf(activity).receiveResult(request.intent, shadowOf(typing).getResultCode(), result);
        TestSupport.idle(100);
        TextStickerView text = (TextStickerView) area.getChildAt(0);
        // The sticker is drawn to a bitmap, and white pixels are counted across its middle row;
        // more than 5 means text was drawn.
        Bitmap drawn = TestSupport.draw(text);
        int white = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            if (drawn.getPixel(x, drawn.getHeight() / 2) == Color.WHITE) {
                white++;
            }
        }
        assertTrue(white > 5);
        // The pixel at x 1 on the middle row is pink 0xFFFF4081, the same colour as the frame
        // highlight.
        assertEquals(0xFFFF4081, drawn.getPixel(1, drawn.getHeight() / 2));
    }

    @Test
    public void saveWritesAJpegOfTheEditAndTheShareScreenSendsIt() throws Exception {
        // The interstitial field is private, so reflection reads it to check that it had loaded
        // before saving.
        Field interstitial = P_FrameEditingActivity.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        assertTrue(((InterstitialAd) interstitial.get(activity)).isLoaded());
        click(R.id.iv_save);
        File saved = new File(ShareState.sharePath);
        // The JPEG goes into a folder named after the app in external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)),
                saved.getParentFile());
        // The file name is 8 digits, an underscore, 6 digits and .jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View editArea = find(R.id.fl_main);
        // The JPEG has the size of fl_main, so the whole edit area is captured.
        assertEquals(editArea.getWidth(), jpeg.getWidth());
        assertEquals(editArea.getHeight(), jpeg.getHeight());

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(S_ShareActivity.class.getName(), open.getComponent().getClassName());
        // The share screen is built from the started intent and shows the saved image at its full
        // width.
        S_ShareActivity share = Robolectric.buildActivity(S_ShareActivity.class, open).setup().get();
        assertEquals(jpeg.getWidth(), shown((ImageView) share.findViewById(R.id.iv_share)).getWidth());
        share.findViewById(R.id.btn_share).performClick();
        // Sharing opens a chooser that wraps an image/jpeg ACTION_SEND whose stream is the saved
        // file's uri.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
