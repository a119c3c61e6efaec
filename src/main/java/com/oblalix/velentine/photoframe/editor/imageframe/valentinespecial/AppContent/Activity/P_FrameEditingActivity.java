/*
 * Composes a user photo (photoView) over a chosen background image (backgroundView) inside
 * mainLayout, with movable sticker and text views stacked in the static stickerContainer. Toolbar
 * tabs toggle one of four bottom panels (background grid, effect grid, color seek bars, sticker
 * grid), or open the erase and text screens, whose results come back through onActivityResult
 * under request codes 111 and 222. Bitmaps pass between screens through the static EditorState
 * fields originalBitmap and currentBitmap. onCreate runs initFrames before initEffects, and each
 * init method sets bar progress before attaching listeners, so no listener runs before photoView
 * and stickerContainer are assigned. Saving captures mainLayout as a JPEG on external storage,
 * stores its path in ShareState, opens the share screen and shows an interstitial ad if one has
 * loaded.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.StickerViewNew.Text.TextActivity;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.StickerViewNew.Text.TextInfo;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.StickerViewNew.Text.TextStickerView;
import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.SplashExit.activities.S_ShareActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ui.adapter.FrameAdapter;
import ui.adapter.FilterAdapter;
import ui.adapter.ThumbnailAdapter;
import filters.FilterPresets;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import share.ShareState;
import sticker.StickerInfo;
import sticker.StickerView;
import touch.ImageTouchListener;
import state.EditorState;
import util.FilterUtils;

/**
 * Each adapter reports clicks back through one interface: FrameAdapter clicks add a sticker
 * (onFrameClick), ThumbnailAdapter clicks change the background (onThumbnailClick), and
 * FilterAdapter clicks apply an effect preset (onFilterClick).
 */
public class P_FrameEditingActivity extends AppCompatActivity implements View.OnClickListener, FrameAdapter.OnFrameClickListener, ThumbnailAdapter.OnThumbnailClickListener, FilterAdapter.OnFilterClickListener {

    /**
     * Root of everything that is saved: shareImage renders this layout's drawing cache. A tap on
     * its empty area clears the sticker selection.
     */
    FrameLayout mainLayout;
    /**
     * Carries the photo, the adjust bars' color filter and the effect output. onCreate sizes it to
     * half the screen in each direction.
     */
    ImageView photoView;
    /**
     * Shows the background drawable from frameIds, stretched with FIT_XY to fill its parent.
     */
    ImageView backgroundView;
    /**
     * Target of the slide-up and slide-down animations played when a panel opens or closes.
     */
    private LinearLayout bottomPanel;
    /**
     * Its visibility doubles as the "a panel is open" flag that onBackPressed tests.
     */
    private TextView titleText;

    private RecyclerView frameRecycler;
    private ThumbnailAdapter frameAdapter;
    /**
     * Drawable resource ids indexed by adapter position, and by EditorState.selectedFrame in
     * onCreate.
     */
    private ArrayList<Integer> frameIds;
    /**
     * Cell size passed to ThumbnailAdapter: the width is one sixth of the screen width, the height
     * is 80 dp in pixels.
     */
    private int frameCellWidth;
    private int frameCellHeight;
    /**
     * Display density stored by initFrames and read later by initEffects, so the order of those
     * two calls matters.
     */
    private float density;

    private LinearLayout adjustPanel;
    /**
     * The four adjust bars run from 0 to 100 and start at 10. Each listener reads all four, so the
     * filter always reflects every bar.
     */
    private SeekBar brightnessBar;
    private SeekBar contrastBar;
    private SeekBar hueBar;
    private SeekBar saturationBar;
    /**
     * Replaced by a new ad on every onResume. It is set to null when loading fails, and
     * showInterstitial then does nothing.
     */
    private InterstitialAd interstitialAd;

    private RecyclerView effectRecycler;
    private FilterAdapter effectAdapter;
    private ArrayList<Integer> effectIds;
    /**
     * The last preset chosen in onFilterClick. It stays set across clicks and is only replaced,
     * never cleared.
     */
    com.zomato.photofilters.imageprocessors.Filter photoFilter;
    /**
     * One-shot flag set by effect position 0 and cleared by the delayed task, which then shows the
     * unfiltered bitmap.
     */
    private boolean showOriginal = false;
    /**
     * Mutable ARGB_8888 copy of EditorState.currentBitmap that the preset processes. Each effect
     * therefore starts again from currentBitmap, and effects do not stack.
     */
    private Bitmap workingBitmap;
    /**
     * Filtered result currently shown in photoView, or currentBitmap itself after position 0.
     */
    private Bitmap previewBitmap;
    private int effectCellWidth;
    private int effectCellHeight;
    private Bitmap shareBitmap;
    /**
     * The view last reported through onSelect. It is compared with the next selection so that
     * picking the same view again does not reset the bars.
     */
    private View selectedView;
    private RecyclerView stickerRecycler;
    private FrameAdapter stickerAdapter;
    private int stickerCellWidth;
    private int stickerCellHeight;
    private float stickerDensity;
    /**
     * Static so that the static clearSelection can reach it. It holds StickerView and
     * TextStickerView children, and a visible border marks a child as selected.
     */
    public static FrameLayout stickerContainer;
    LinearLayout stickerPanel;
    /**
     * Drawable ids for the sticker grid, indexed by the position passed to onFrameClick.
     */
    private ArrayList<Integer> stickerIds;
    /**
     * These bars act on every StickerView whose border is visible. Text stickers are not affected.
     */
    private SeekBar stickerHueBar, stickerAlphaBar;

    static {
        // Loads the native library NativeImageProcessor once, when the class is first initialized,
        // before any instance of this activity runs onCreate.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Starts the text screen with a blank 200 x 200 dp box centered in stickerContainer. Example
     * at density 3 in a 1080 px wide container: X = 540 - 300 = 240. The keys match those that
     * onActivityResult reads back under request code 222.
     */
    private void openTextEditor() {
        Intent i = new Intent(this, TextActivity.class);
        Bundle b = new Bundle();
        b.putInt("X", stickerContainer.getWidth() / 2 - dpToPx(this, 100));
        b.putInt("Y", stickerContainer.getHeight() / 2 - dpToPx(this, 100));
        b.putInt("wi", dpToPx(this, 200));
        b.putInt("he", dpToPx(this, 200));
        b.putString("text", "");
        b.putString("fontName", "");
        b.putInt("tColor", Color.WHITE);
        b.putInt("tAlpha", 100);
        b.putInt("shadowColor", Color.BLACK);
        b.putInt("shadowProg", 2);
        b.putInt("bgDrawable", 0);
        b.putFloat("rotation", 0);
        b.putString("view", "mosaic");
        i.putExtras(b);
        // Request code 222 sends the result to the text branch of onActivityResult.
        startActivityForResult(i, 222);
    }

    @Override
    public void onFrameClick(int position) {
        clearSelection();
        StickerInfo stickerComponentInfo = new StickerInfo();
        stickerComponentInfo.setX(stickerContainer.getWidth() / 2 - dpToPx(this, 70));
        stickerComponentInfo.setY(stickerContainer.getHeight() / 2 - dpToPx(this, 70));
        stickerComponentInfo.setWidth(dpToPx(this, 140));
        stickerComponentInfo.setHeight(dpToPx(this, 140));
        stickerComponentInfo.setRotation(0.0f);
        stickerComponentInfo.setImageId(stickerIds.get(position));
        stickerComponentInfo.setType("STICKER");
        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(stickerComponentInfo);
        stickerContainer.addView(stickerView);
        stickerView.setStickerViewListener(new StickerView.StickerViewListener() {
                                               @Override
                                               public void onTouchUp() {
                                               }

                                               @Override
                                               public void onSelect(View view) {
                                                   if (view != selectedView) {
                                                       clearSelection();
                                                       selectedView = view;
                                                       if (selectedView instanceof StickerView) {
                                                           stickerAlphaBar.setProgress(((StickerView) selectedView).getAlphaProg());
                                                           stickerHueBar.setProgress(((StickerView) selectedView).getHueProg());
                                                       }
                                                   }
                                               }

                                               @Override
                                               public void onDeselect(View view) {
                                               }

                                               @Override
                                               public void onTouchMove(View view, String type) {
                                               }
                                           }
        );
        // A visible border is what the sticker hue and alpha listeners test, so the new sticker is
        // the one those bars change.
        stickerView.setBorderVisibility(true);
    }

    /**
     * Hides the border on every sticker and text child, which deselects them all for the sticker
     * bars. stickerContainer must already be assigned in onCreate before any call.
     */
    public static void clearSelection() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).setBorderVisibility(false);
            }
            if (childAt instanceof TextStickerView) {
                ((TextStickerView) childAt).setBorderVisibility(false);
            }
        }
    }

    /**
     * Shows the ad only when one exists and has finished loading. Otherwise nothing happens and
     * the caller continues.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Builds and requests a new interstitial for the ad unit id in the string resources. Because
     * onResume calls this each time, an ad loaded earlier is replaced.
     */
    private void loadInterstitial(Context cntx) {
        interstitialAd = new InterstitialAd(cntx);
        interstitialAd.setAdUnitId(cntx.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Writes the bitmap as a JPEG named with a timestamp to the second (yyyyMMdd_HHmmss) into a
     * folder named after the app at the root of external storage. Two saves in the same second get
     * the same name, and the second write replaces the first. It returns true only after a full
     * compress. The stream is closed by try-with-resources in every case.
     */
    private boolean saveBitmap(Bitmap bmp) {
        File file_image_dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        // mkdirs also creates any missing parent folders. Its result is not checked, so a folder
        // that cannot be made shows up as an exception when the stream opens.
        if (!file_image_dir.exists()) {
            file_image_dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File newFile = new File(file_image_dir, timeStamp + ".jpg");
        newFile.renameTo(newFile);
        String sourcePath = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + timeStamp + ".jpg";
        // Set before the write, so it holds this path even when the save then fails.
        ShareState.sharePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + timeStamp + ".jpg";
        try (OutputStream out = new FileOutputStream(newFile)) {
            // Quality 100 is the JPEG maximum. A failure is printed, and the share screen does not
            // open.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
            // Asks the system media scanner to index the new file so that gallery apps list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(sourcePath)));
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Resets all six tab icons to white, then tints only the given tab with the accent color. The
     * given id must be one of these six icons.
     */
    private void highlightTab(int tabId) {
        ((ImageView) findViewById(R.id.f_frame)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.f_effect)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.f_adjust)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.f_erase)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.f_text)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.f_sticker)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(tabId)).setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Looks up the panel and its four bars. Progress is set before each listener is attached, so
     * no color filter is applied at startup.
     */
    private void initAdjustPanel() {
        adjustPanel = findViewById(R.id.ll_adjust);
        brightnessBar = findViewById(R.id.seek_brightness);
        brightnessBar.setProgress(10);
        brightnessBar.setMax(100);
        // Each listener ignores its own progress argument and rebuilds the filter from all four
        // bars. It reads contrastBar, hueBar and saturationBar when it fires, and by then all four
        // are assigned.
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The color filter applies only to photoView, and never to the
                // background image. It survives later setImageBitmap calls, so effects and
                // adjustments combine.
                photoView.setColorFilter(FilterUtils.createColorFilter(brightnessBar.getProgress(), contrastBar.getProgress(), saturationBar.getProgress(), hueBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        hueBar = findViewById(R.id.seek_hue);
        hueBar.setProgress(10);
        hueBar.setMax(100);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                photoView.setColorFilter(FilterUtils.createColorFilter(brightnessBar.getProgress(), contrastBar.getProgress(), saturationBar.getProgress(), hueBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        contrastBar = findViewById(R.id.seek_contrast);
        contrastBar.setProgress(10);
        contrastBar.setMax(100);
        contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                photoView.setColorFilter(FilterUtils.createColorFilter(brightnessBar.getProgress(), contrastBar.getProgress(), saturationBar.getProgress(), hueBar.getProgress()));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        saturationBar = findViewById(R.id.seek_saturation);
        saturationBar.setProgress(10);
        saturationBar.setMax(100);
        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                photoView.setColorFilter(FilterUtils.createColorFilter(brightnessBar.getProgress(), contrastBar.getProgress(), saturationBar.getProgress(), hueBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Renders mainLayout (background, photo and stickers) into a bitmap through its drawing cache.
     * The copy is made before destroyDrawingCache releases the cache. onClick clears the selection
     * first, so sticker borders are not drawn into the capture.
     */
    private void shareImage() {
        mainLayout.postInvalidate();
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(mainLayout.getDrawingCache());
        mainLayout.destroyDrawingCache();
        shareBitmap = bmp;
        // When saving fails, neither the share screen nor the ad appears.
        if (!saveBitmap(shareBitmap)) {
            return;
        }
        startActivity(new Intent(this, S_ShareActivity.class));
        // The ad is shown after the share screen has been started, so it opens over that screen.
        showInterstitial();
    }

    /**
     * Sets up a six-column effect grid whose clicks come back to onFilterClick. Example on a 1080
     * px wide screen: cells are 1080 / 6 = 180 px wide.
     */
    private void initEffects() {
        effectIds = EditorState.getEffectIds();
        effectRecycler = findViewById(R.id.rv_effects);
        effectRecycler.setHasFixedSize(true);
        effectRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        effectCellWidth = getResources().getDisplayMetrics().widthPixels / 6;
        // This reads the density field, which initFrames sets. initFrames must therefore run
        // first; otherwise the field is still 0 and every cell is 0 px tall. At density 3, 80 dp gives 240 px.
        effectCellHeight = (int) (80.0f * this.density);
        effectAdapter = new FilterAdapter(this, this, R.layout.frame_list_item, effectIds,
                effectCellWidth, effectCellHeight);
        AnimationAdapter animatorAdapter = new AlphaInAnimationAdapter(effectAdapter);
        animatorAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        animatorAdapter.setDuration(500);
        animatorAdapter.setFirstOnly(false);
        // The recycler gets effectAdapter itself, so the alpha animator built above does not wrap
        // this grid.
        effectRecycler.setAdapter(effectAdapter);
    }

    /**
     * Stores the display density first, because both this method and initEffects size their cells
     * from it. Example at density 2.75: the cell height is (int) (80 * 2.75) = 220 px.
     */
    private void initFrames() {
        density = getResources().getDisplayMetrics().density;
        frameRecycler = findViewById(R.id.rv_frames);
        frameRecycler.setHasFixedSize(true);
        frameIds = EditorState.getFrameIds();
        frameRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        frameCellWidth = getResources().getDisplayMetrics().widthPixels / 6;
        frameCellHeight = (int) (80.0f * density);
        frameAdapter = new ThumbnailAdapter(this, this, R.layout.frame_list_item, frameIds,
                frameCellWidth, frameCellHeight);
        AnimationAdapter animatorAdapter = new AlphaInAnimationAdapter(frameAdapter);
        animatorAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        animatorAdapter.setDuration(500);
        animatorAdapter.setFirstOnly(false);
        frameRecycler.setAdapter(frameAdapter);
    }

    /**
     * Sets up the sticker grid and its two bars. The grid has six columns, and each cell is sized
     * to one eighth of the screen width. Example at 1080 px wide and density 3: cells are 135 x
     * 180 px.
     */
    private void initStickers() {
        stickerDensity = getResources().getDisplayMetrics().density;
        stickerIds = EditorState.getStickerIds();
        stickerPanel = findViewById(R.id.ll_sticker);
        stickerRecycler = findViewById(R.id.rv_stickers);
        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        frameCellWidth = getResources().getDisplayMetrics().widthPixels / 8;
        frameCellHeight = (int) (60.0f * density);
        stickerCellWidth = getResources().getDisplayMetrics().widthPixels / 8;
        stickerCellHeight = (int) (60.0f * stickerDensity);
        stickerAdapter = new FrameAdapter(this, this, R.layout.background_list_item, stickerIds,
                stickerCellWidth, stickerCellHeight);
        AnimationAdapter animatorAdapter = new AlphaInAnimationAdapter(stickerAdapter);
        animatorAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        animatorAdapter.setDuration(500);
        animatorAdapter.setFirstOnly(false);
        // The sticker adapter is wrapped twice, a scale-in animator around an alpha-in animator,
        // so new cells both fade and scale in.
        stickerRecycler.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
        stickerHueBar = findViewById(R.id.stickerHueBar);
        // Sets the hue on every bordered StickerView. With nothing selected, moving the bar
        // changes nothing.
        stickerHueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                    View currentChild = stickerContainer.getChildAt(i);
                    if ((currentChild instanceof StickerView) && ((StickerView) currentChild).getBorderVisibility()) {
                        ((StickerView) currentChild).setHueProg(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        stickerAlphaBar = findViewById(R.id.stickerAlphaBar);
        // Same rule as the hue bar: only bordered StickerViews take the new alpha progress.
        stickerAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                    View currentChild = stickerContainer.getChildAt(i);
                    if ((currentChild instanceof StickerView) && ((StickerView) currentChild).getBorderVisibility()) {
                        ((StickerView) currentChild).setAlphaProg(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Converts dp to pixels with the system display density, truncating toward zero. Example: 140
     * dp at density 3 gives 420 px, and 70 dp at 2.625 gives (int) 183.75 = 183.
     */
    int dpToPx(Context context, int i) {
        context.getResources();
        return (int) (i * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onThumbnailClick(final int position) {
        backgroundView.setImageResource(frameIds.get(position));
        frameAdapter.setSelectedPosition(position);
        // A full refresh redraws every cell, so the old highlight is removed and the new one is
        // drawn.
        frameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFilterClick(int position) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        effectAdapter.setSelectedPosition(position);
        effectAdapter.notifyDataSetChanged();
        // Reset the filter if the position is 0.
        switch (position) {
            case 0:
                showOriginal = true;
                break;
            case 1:
                photoFilter = FilterPresets.getMessFilter(getApplicationContext());
                break;
            case 2:
                photoFilter = FilterPresets.getStruckFilter(getApplicationContext());
                break;
            case 3:
                photoFilter = FilterPresets.getLimeFilter(getApplicationContext());
                break;
            case 4:
                photoFilter = FilterPresets.getWhisperFilter(getApplicationContext());
                break;
            case 5:
                photoFilter = FilterPresets.getAmazonFilter(getApplicationContext());
                break;
            case 6:
                photoFilter = FilterPresets.getAdeleFilter(getApplicationContext());
                break;
            case 7:
                photoFilter = FilterPresets.getCruzFilter(getApplicationContext());
                break;
            case 8:
                photoFilter = FilterPresets.getMetroFilter(getApplicationContext());
                break;
            case 9:
                photoFilter = FilterPresets.getAudreyFilter(getApplicationContext());
                break;
            case 10:
                photoFilter = FilterPresets.getRiseFilter(getApplicationContext());
                break;
            case 11:
                photoFilter = FilterPresets.getMarsFilter(getApplicationContext());
                break;
            case 12:
                photoFilter = FilterPresets.getAprilFilter(getApplicationContext());
                break;
            case 13:
                photoFilter = FilterPresets.getHaanFilter(getApplicationContext());
                break;
            case 14:
                photoFilter = FilterPresets.getOldFilter(getApplicationContext());
                break;
            case 15:
                photoFilter = FilterPresets.getClarendonFilter(getApplicationContext());
                break;
            case 16:
                photoFilter = FilterPresets.getStarLitFilter(getApplicationContext());
                break;
        }

        // The no-argument Handler posts to the looper of the calling thread, here the UI thread,
        // so the filtering runs on the main thread once the delay ends.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // showOriginal is set only by position 0 and cleared here. In that case the
                // current bitmap is shown unfiltered instead of applying photoFilter.
                if (showOriginal) {
                    // EditorState.currentBitmap is only read here, never replaced, so the next
                    // effect also starts from the same input.
                    previewBitmap = EditorState.currentBitmap;
                    showOriginal = false;
                    photoView.setImageBitmap(EditorState.currentBitmap);
                } else {
                    previewBitmap = EditorState.currentBitmap;
                    // Passing true to copy gives a mutable bitmap, and the preset is applied to
                    // that copy.
                    workingBitmap = previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    previewBitmap = photoFilter.processFilter(workingBitmap);
                    photoView.setImageBitmap(previewBitmap);

                }
                // The dialog is closed only at the end of this task, after the new image is set.
                progressDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    // Shows whatever EditorState.currentBitmap holds when the erase screen
                    // returns. The onClick erase branch reset it to the original before that
                    // screen opened.
                    photoView.setImageBitmap(EditorState.currentBitmap);
                    break;
                case 222:
                    // Needs a non-null result Intent. Keys missing from the extras fall back to
                    // the defaults given, for example 200 dp for width and height and opaque
                    // background alpha 255.
                    Bundle b = data.getExtras();
                    TextInfo textComponentInfo = new TextInfo();
                    textComponentInfo.setX(b.getInt("X", 0));
                    textComponentInfo.setY(b.getInt("Y", 0));
                    textComponentInfo.setWidth(b.getInt("wi", dpToPx(this, 200)));
                    textComponentInfo.setHeight(b.getInt("he", dpToPx(this, 200)));
                    textComponentInfo.setText(b.getString("text", ""));
                    textComponentInfo.setFontName(b.getString("fontName", ""));
                    textComponentInfo.setTextColor(b.getInt("tColor", Color.parseColor("#4149b6")));
                    textComponentInfo.setTextAlpha(b.getInt("tAlpha", 100));
                    textComponentInfo.setShadowColor(b.getInt("shadowColor", Color.parseColor("#7641b6")));
                    textComponentInfo.setShadowProg(b.getInt("shadowProg", 2));
                    textComponentInfo.setBgColor(b.getInt("bgColor", 0));
                    textComponentInfo.setBgDrawable(b.getString("bgDrawable", "0"));
                    textComponentInfo.setBgAlpha(b.getInt("bgAlpha", 255));
                    textComponentInfo.setRotation(b.getFloat("rotation", 0));
                    // Other children are deselected before the new text view is added with its
                    // border shown, so it becomes the only selected child.
                    clearSelection();
                    TextStickerView textStickerView = new TextStickerView(this);
                    stickerContainer.addView(textStickerView);
                    textStickerView.setTextInfo(textComponentInfo);
                    textStickerView.setStickerListener(new TextStickerView.TextStickerListener() {
                                                           @Override
                                                           public void onTouchUp() {
                                                           }

                                                           @Override
                                                           public void onTouchDown() {
                                                           }

                                                           @Override
                                                           public void onSelect(View view) {
                                                               if (view != selectedView) {
                                                                   clearSelection();
                                                                   selectedView = view;
                                                                   if (selectedView instanceof StickerView) {
                                                                       stickerAlphaBar.setProgress(((StickerView) selectedView).getAlphaProg());
                                                                       stickerHueBar.setProgress(((StickerView) selectedView).getHueProg());
                                                                   }
                                                               }
                                                               if (selectedView instanceof StickerView) {
                                                                   stickerAlphaBar.setProgress(((StickerView) selectedView).getAlphaProg());
                                                               }
                                                           }

                                                           @Override
                                                           public void onDeselect(View view) {
                                                           }

                                                           @Override
                                                           public void onTouchMove(View view, String type) {
                                                           }
                                                       }
                    );
                    textStickerView.setBorderVisibility(true);
                    // clearSelection has already run and the new view is a TextStickerView, so the
                    // alpha listener this triggers finds no bordered StickerView and changes
                    // nothing.
                    stickerAlphaBar.setProgress(200);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (titleText.getVisibility() == View.VISIBLE) {
            bottomPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    frameRecycler.setVisibility(View.GONE);
                    effectRecycler.setVisibility(View.GONE);
                    adjustPanel.setVisibility(View.GONE);
                    stickerPanel.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);

                }
            }, 500);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_reset:
                // recreate() rebuilds the activity, and the new onCreate shows originalBitmap.
                // Stickers and text added at runtime are not rebuilt, so they are gone after
                // reset.
                EditorState.currentBitmap = EditorState.originalBitmap;
                brightnessBar.setProgress(10);
                brightnessBar.setMax(100);
                contrastBar.setProgress(10);
                contrastBar.setMax(100);
                hueBar.setProgress(10);
                hueBar.setMax(100);
                saturationBar.setProgress(10);
                saturationBar.setMax(100);
                // This must come after the four setProgress calls. Each call fires its listener,
                // which applies a new color filter to photoView, and only this line removes it.
                photoView.setColorFilter(null);
                // Runs before recreate so the sticker borders are hidden first. The rebuilt
                // onCreate assigns stickerContainer again from the new layout.
                clearSelection();
                recreate();
                return;
            case R.id.iv_save:
                // Borders are cleared before the capture so they are not drawn into the saved
                // image.
                clearSelection();
                shareImage();
                return;
            case R.id.f_adjust:
                highlightTab(R.id.f_adjust);
                clearSelection();
                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            adjustPanel.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            ImageView imageView = findViewById(R.id.f_adjust);
                            imageView.setColorFilter(getResources().getColor(R.color.colorAccent));
                        }
                    }, 500);
                } else {
                    adjustPanel.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("-: Adjust Color :-");
                    bottomPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                }
                frameRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                return;
            case R.id.f_effect:
                highlightTab(R.id.f_effect);
                clearSelection();
                if (effectRecycler.getVisibility() == View.VISIBLE) {
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            effectRecycler.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            ImageView imageView = findViewById(R.id.f_effect);
                            imageView.setColorFilter(getResources().getColor(R.color.colorAccent));
                        }
                    }, 500);
                } else {
                    effectRecycler.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("-: Select Effect :-");
                    bottomPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                }
                frameRecycler.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                return;
            case R.id.f_erase:
                highlightTab(R.id.f_erase);
                // Tinted twice: highlightTab has already given the tab the accent color, and this
                // sets the same color again.
                ImageView imageView = findViewById(R.id.f_erase);
                imageView.setColorFilter(getResources().getColor(R.color.colorAccent));
                clearSelection();
                frameRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                // Erasing always starts from the original bitmap, which the erase screen loads as
                // currentBitmap. The result comes back under request code 111.
                EditorState.currentBitmap = EditorState.originalBitmap;
                EditorState.returnToCaller = true;
                // Request code 111 selects the branch in onActivityResult that redisplays
                // EditorState.currentBitmap.
                startActivityForResult(new Intent(this, EraseImageActivity.class), 111);
                return;
            case R.id.f_frame:
                highlightTab(R.id.f_frame);
                clearSelection();
                if (frameRecycler.getVisibility() == View.VISIBLE) {
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            frameRecycler.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            ImageView imageView = findViewById(R.id.f_frame);
                            imageView.setColorFilter(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    frameRecycler.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("-: Select Background :-");
                    bottomPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                }
                effectRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                return;
            case R.id.f_sticker:
                highlightTab(R.id.f_sticker);
                clearSelection();
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stickerPanel.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            ImageView imageView = findViewById(R.id.f_sticker);
                            imageView.setColorFilter(getResources().getColor(R.color.colorAccent));
                        }
                    }, 500);
                } else {
                    stickerPanel.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText("-: Add Sticker :-");
                    bottomPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
                }
                frameRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                return;
            case R.id.f_text:
                highlightTab(R.id.f_text);
                ImageView imageView2 = findViewById(R.id.f_text);
                imageView2.setColorFilter(getResources().getColor(R.color.colorAccent));
                clearSelection();
                frameRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                // The text screen returns under request code 222, where the new text sticker is
                // built.
                openTextEditor();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_p_frame_editing);

        initFrames();
        initEffects();
        initAdjustPanel();
        initStickers();

        mainLayout = findViewById(R.id.fl_main);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the canvas outside any sticker deselects all of them.
                clearSelection();
            }
        });
        backgroundView = findViewById(R.id.iv_bg);
        photoView = findViewById(R.id.iv_fr);
        ImageView eraseButton = findViewById(R.id.f_erase);
        eraseButton.setVisibility(View.VISIBLE);
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        photoView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 2,
                getResources().getDisplayMetrics().heightPixels / 2, Gravity.CENTER));
        // EditorState.selectedFrame must be a valid index into frameIds, or this throws.
        backgroundView.setImageResource(frameIds.get(EditorState.selectedFrame));
        photoView.setOnTouchListener(new ImageTouchListener());
        // Shows originalBitmap rather than currentBitmap. After recreate() from the reset button
        // the two are the same.
        photoView.setImageBitmap(EditorState.originalBitmap);
        bottomPanel = findViewById(R.id.fn_panel);
        titleText = findViewById(R.id.title);
        // Assigned last. Every use of it in this class happens later, from clicks, results or
        // slider moves.
        stickerContainer = findViewById(R.id.fl_sticker);

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitial(this);
    }
}
