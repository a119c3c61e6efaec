/*
 * Erases parts of a photo on one screen. Once the container is laid out, it scales
 * EditorState.currentBitmap to fit and puts it in two EraseView instances: an editor on top and a
 * preview that stays hidden until Restore. Seek bars feed radius, offset and threshold into the
 * editor. Toolbar clicks switch between pan/zoom, where ImageTouchListener on the container takes
 * touches, and the editing modes (auto, restore, manual), where the editor takes them. Saving runs
 * in a background task that takes the editor's final bitmap, trims its transparent border and
 * stores it in EditorState, then returns RESULT_OK or opens P_FrameEditingActivity.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import state.EditorState;
import view.EraseView;
import touch.ImageTouchListener;

public class EraseImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Background style that the iv_bg button applies next: 0, 1 or 2, wrapping from 2 back to 0.
     */
    private int backgroundMode = 0;

    private RelativeLayout mainContainer;
    private EraseView editorView;
    private EraseView previewView;
    private FrameLayout panelLayout;
    private LinearLayout offsetLayout;
    private SeekBar radiusSeekBar;
    private SeekBar offsetSeekBar;
    private LinearLayout thresholdLayout;
    private SeekBar thresholdSeekBar;
    /**
     * Offset slider for auto mode; it maps progress to offset the same way as offsetSeekBar, so
     * both sliders edit the one editor offset.
     */
    private SeekBar offsetSeekBar2;


    // Scales the bitmap to fit inside the given bounds, keeping its aspect ratio.
    public static Bitmap scaleToFit(Bitmap bitmap, int scaleWidth, int scaleHeight) {
        float viewWidth = scaleWidth;
        float viewHeight = scaleHeight;
        float bmpWidth = bitmap.getWidth();
        float bmpHeight = bitmap.getHeight();

        float bmpAspect = bmpWidth / bmpHeight;

        // The bitmap's height/width ratio.
        float bmpInverseAspect = bmpHeight / bmpWidth;

        // Example: a 2000x1000 bitmap in 1000x1000 bounds is too wide, so fitHeight = 1000 * 0.5 =
        // 500, which fits, and the result is 1000x500.
        if (bmpWidth > viewWidth) {
            float fitHeight = viewWidth * bmpInverseAspect;

            if (fitHeight > viewHeight) {
                viewWidth = viewHeight * bmpAspect;
            } else {
                viewHeight = fitHeight;
            }
        } else if (bmpHeight > viewHeight) {
            float fitWidth = viewHeight * bmpAspect;

            if (fitWidth > viewWidth) {
                viewHeight = viewWidth * bmpInverseAspect;
            } else {
                viewWidth = fitWidth;
            }
        } else if (bmpInverseAspect > viewHeight / viewWidth) {
            viewWidth = viewHeight * bmpAspect;
        } else {
            viewHeight = viewWidth * bmpInverseAspect;
        }
        // The int casts drop fractions, so a side can come out one pixel short. Filtering is off,
        // so scaling uses no bilinear smoothing.
        return Bitmap.createScaledBitmap(bitmap, (int) viewWidth, (int) viewHeight, false);
    }

    /**
     * Needs mainContainer to be measured already, because its width and height are the fit bounds.
     * It is only called from the Runnable posted in initViews.
     */
    private void loadBitmap(Bitmap bitmap) {
        editorView = new EraseView(EraseImageActivity.this);
        previewView = new EraseView(EraseImageActivity.this);

        final Bitmap newBitmap = EraseImageActivity.scaleToFit(bitmap,
                mainContainer.getWidth(), mainContainer.getHeight());

        // The new editor is assigned before the slider progress is set below, so the slider
        // listeners write their values onto this editor.
        editorView.setImageBitmap(newBitmap);
        editorView.setInteractive(false);
        editorView.setMODE(0);
        editorView.invalidate();
        // When the progress changes, these calls reach the listeners from initViews: 500 gives
        // offset 200, 18 gives radius 28, and 20 gives threshold 30.
        this.offsetSeekBar.setProgress(500);
        this.radiusSeekBar.setProgress(18);
        this.thresholdSeekBar.setProgress(20);

        // Pins main_rel_parent to its current pixel size with fresh layout params.
        RelativeLayout rel = findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rel.getWidth(), rel.getHeight());
        mainContainer.removeAllViews();
        // Clears any zoom left on the container by ImageTouchListener.
        mainContainer.setScaleX(1);
        mainContainer.setScaleY(1);
        // The preview is added first, so the editor, added after it, is drawn above it in the
        // RelativeLayout.
        mainContainer.addView(previewView);
        mainContainer.addView(editorView);
        rel.setLayoutParams(layoutParams);


        // The preview uses mode 5 and takes no touches; only the Restore button makes it visible.
        previewView.setMODE(5);
        previewView.setInteractive(false);
        editorView.invalidate();

        previewView.setVisibility(View.GONE);

    }



    private void initViews() {

        mainContainer = findViewById(R.id.main_rel);

        // Posting waits until the container has a size, which scaleToFit needs.
        // EditorState.currentBitmap must already be set by the screen that opened this one.
        mainContainer.post(new Runnable() {
            @Override
            public void run() {
                EraseImageActivity.this.loadBitmap(EditorState.currentBitmap);

                hideSliders();
                previewView.setVisibility(View.GONE);
                editorView.setInteractive(false);
                // The screen starts in pan/zoom: the container handles touches and the editor
                // ignores them, as after the Zoom button.
                mainContainer.setOnTouchListener(new ImageTouchListener());
                editorView.setMODE(0);
                editorView.invalidate();

            }
        });

        panelLayout = findViewById(R.id.fn_panel);
        offsetLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        radiusSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // Radius is progress + 10, so the smallest brush is 10 at progress 0.
                        editorView.setRadius(progress + 10);
                        editorView.invalidate();
                    }
                });

        offsetSeekBar = findViewById(R.id.offset_seekbar);
        offsetSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // Offset is progress - 300, so progress 300 means no offset. onClick uses
                        // the inverse, offset + 300, to set the slider.
                        editorView.setOffset(progress - 300);
                        editorView.invalidate();
                    }
                });

        thresholdLayout = findViewById(R.id.lay_threshold_seek);

        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        offsetSeekBar2 = findViewById(R.id.offset_seekbar1);

        thresholdSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // Threshold is progress + 10. No redraw is requested, so the new value
                        // applies to the next auto-mode touch.
                        int threshold = seekBar.getProgress() + 10;
                        editorView.setThreshold(threshold);
                    }
                });
        offsetSeekBar2
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        editorView.setOffset(progress - 300);
                        editorView.invalidate();
                    }
                });
    }

    /**
     * Each mode button calls this first, so that only its own slider group ends up visible.
     */
    private void hideSliders() {
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_erase_image);
        initViews();
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels.
    Bitmap cropToContent(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int startX = w;
        int startY = h;
        int endX = -1;
        int endY = -1;
        // Visits every pixel with getPixel, so the cost grows with width times height.
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // Alpha is the top byte of the ARGB int; any alpha above 0 counts as content.
                int alpha = (bitmap.getPixel(j, i) >> 24) & 255;
                if (alpha > 0) { // pixel is not blank

                    if (j < startX) {
                        startX = j; // new minimum x
                    }

                    if (j > endX) {
                        endX = j; // new maximum x
                    }

                    if (i < startY) {
                        startY = i; // new minimum y
                    }

                    if (i > endY) {
                        endY = i; // new maximum y
                    }
                }

            }
        }

        // If no pixel is opaque, endX stays -1 and startX stays w, so the result is null.
        // SaveImageTask stores that null in EditorState.resultBitmap as it is.
        if ((endX < startX) || (endY < startY)) {
            return null;
        }
        // Create the cropped bitmap
        return Bitmap.createBitmap(bitmap, startX, startY, endX
                - startX + 1, endY - startY + 1);
    }

    /**
     * Takes the final bitmap and crops it away from the UI thread. The progress dialog is shown in
     * onPreExecute and dismissed in onPostExecute.
     */
    private class SaveImageTask extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {

            publishProgress("Sleeping...");
            EditorState.resultBitmap = editorView.getFinalBitmap();
            EditorState.resultBitmap = cropToContent(EditorState.resultBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The flag is one-shot and is cleared before this screen finishes with RESULT_OK.
            if (EditorState.returnToCaller) {
                EditorState.returnToCaller = false;
                EditorState.currentBitmap = EditorState.resultBitmap;
                EraseImageActivity.this.setResult(RESULT_OK);
                EraseImageActivity.this.finish();
            } else {
                // Without the flag, the cropped result replaces both the original and the current
                // bitmap, and the frame editor opens on top of this screen, which is not finished.
                EditorState.originalBitmap = EditorState.resultBitmap;
                EditorState.currentBitmap = EditorState.resultBitmap;
                startActivity(new Intent(EraseImageActivity.this, P_FrameEditingActivity.class));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EraseImageActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        // A new dialog is created on every click, but only the undo and redo cases show it.
        final ProgressDialog dialog = new ProgressDialog(this);

        switch (v.getId()) {

            case R.id.iv_Undo:

                editorView.undo();

                dialog.setTitle("");
                dialog.setMessage("Undo...");
                dialog.show();
                // The undo has already run synchronously; the dialog only stays up for 500 ms as
                // feedback.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 500);

                break;

            case R.id.iv_Redo:


                editorView.redo();
                dialog.setTitle("");
                dialog.setMessage("Undo...");
                dialog.show();
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 500);

                break;

            // Hands touches back to the container's pan/zoom listener and takes the editor out of
            // the editing modes.
            case R.id.iv_Zoom:
                hideSliders();
                previewView.setVisibility(View.GONE);

                editorView.setInteractive(false);
                mainContainer.setOnTouchListener(new ImageTouchListener());

                editorView.setMODE(0);
                editorView.invalidate();

                break;

            case R.id.iv_Auto:

                hideSliders();
                previewView.setVisibility(View.GONE);
                // Shows the editor's current offset on this slider through offset + 300; for
                // example, offset 200 gives progress 500.
                offsetSeekBar2.setProgress(editorView.getOffset() + 300);
                thresholdLayout.setVisibility(View.VISIBLE);
                panelLayout.setAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up_slide));

                editorView.setInteractive(true);
                // With the container listener removed, touches reach the interactive editor
                // instead of panning.
                mainContainer.setOnTouchListener(null);
                editorView.setMODE(2);
                editorView.invalidate();

                break;

            // Restore uses mode 4 and shows the preview beneath the editor.
            case R.id.iv_Restore:

                hideSliders();
                previewView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(editorView.getOffset() + 300);
                offsetLayout.setVisibility(View.VISIBLE);
                panelLayout.setAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up_slide));

                editorView.setInteractive(true);
                mainContainer.setOnTouchListener(null);
                editorView.setMODE(4);
                editorView.invalidate();

                break;

            // Manual uses mode 1 with the offset slider.
            case R.id.iv_Manual:

                hideSliders();
                previewView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(editorView.getOffset() + 300);

                editorView.setInteractive(true);
                mainContainer.setOnTouchListener(null);

                editorView.setMODE(1);
                editorView.invalidate();

                offsetLayout.setVisibility(View.VISIBLE);
                panelLayout.setAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up_slide));
                break;

            case R.id.iv_save:

                hideSliders();
                previewView.setVisibility(View.GONE);

                // Sliders and preview are hidden first, so they are not shown while the task runs.
                new SaveImageTask().execute();
                break;

            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.iv_bg:

                // Cycles through three background styles
                if (backgroundMode == 0) {
                    findViewById(R.id.background).setBackgroundColor(getResources().getColor(R.color.white));
                    ((ImageView) findViewById(R.id.background)).setImageResource(0);

                    findViewById(R.id.iv_bg).setBackgroundColor(getResources().getColor(R.color.black));
                    ((ImageView) findViewById(R.id.iv_bg)).setImageResource(0);

                    backgroundMode = 1;
                }else if (backgroundMode == 1) {

                    findViewById(R.id.background).setBackgroundColor(getResources().getColor(R.color.black));
                    ((ImageView) findViewById(R.id.background)).setImageResource(0);

                    ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.drawable.tbg);


                    backgroundMode = 2;
                }else {

                    ((ImageView) findViewById(R.id.background)).setImageResource(R.drawable.tbg);

                    findViewById(R.id.iv_bg).setBackgroundColor(getResources().getColor(R.color.white));
                    ((ImageView) findViewById(R.id.iv_bg)).setImageResource(0);


                    backgroundMode = 0;
                }

                break;
        }
    }
}
