/*
 * Shows frame thumbnails in a three-column animated grid and loads a small native ad into a
 * container. Tapping a thumbnail stores its position in EditorState.selectedFrame and opens the
 * gallery picker. A successful pick decodes the photo into EditorState.originalBitmap and
 * currentBitmap, then starts FreeCropActivity with the chosen frame's id as "frameId". The
 * cv_native_ad card is hidden when the ad fails to load and shown when it loads.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.AppContent.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import state.EditorState;
import ui.adapter.ThumbnailAdapter;

import java.util.ArrayList;

public class FrameListActivity extends AppCompatActivity implements View.OnClickListener, ThumbnailAdapter.OnThumbnailClickListener {

    private RecyclerView frameRecycler;
    /**
     * Frame ids from EditorState, indexed by grid position; onActivityResult looks the picked
     * frame up here.
     */
    private ArrayList<Integer> frameIds;
    private ThumbnailAdapter adapter;
    private Uri pickedImageUri;
    /**
     * Thumbnail widths are the screen width divided by 3 and by 2; on a 1080 px screen they are
     * 360 and 540.
     */
    private int thumbWidth;
    private int thumbWidthLarge;

    /**
     * Optional fields that are null are set INVISIBLE, so their space stays in the layout. A
     * missing icon is set GONE instead.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void a() {
                super.a();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Ads with video use the MediaView and hide the image view. Otherwise the first of the
        // ad's images goes into the image view and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled, so the ad is bound to a
        // complete view.
        adView.setNativeAd(nativeAd);
    }

    private void setupRecycler() {


        int column_count = 3;

        float dp = getResources().getDisplayMetrics().density;
        frameRecycler = findViewById(R.id.rv_frames);
        frameRecycler.setHasFixedSize(true);
        frameIds = EditorState.getFrameIds();
        frameRecycler.setLayoutManager(new GridLayoutManager(this, column_count, GridLayoutManager.VERTICAL, false));
        thumbWidth = getResources().getDisplayMetrics().widthPixels / column_count;

        thumbWidthLarge = getResources().getDisplayMetrics().widthPixels / 2;

        adapter = new ThumbnailAdapter(this, this, R.layout.frame_list_item, frameIds, thumbWidth, thumbWidthLarge);

        // The thumbnail adapter is wrapped twice: an alpha fade with a mild overshoot, inside a
        // scale-in. setFirstOnly(false) replays the animation every time an item binds, not just
        // on its first appearance.
        AnimationAdapter wrapperAdapter = new AlphaInAnimationAdapter(adapter);
        wrapperAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        wrapperAdapter.setDuration(500);
        wrapperAdapter.setFirstOnly(false);
        frameRecycler.setAdapter(new ScaleInAnimationAdapter(wrapperAdapter));
    }

    private void pickImage() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(galleryIntent, 1);
    }

    public void loadNativeAd(final LinearLayout container) {
        // The ad unit id comes from the admob_native string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated without a parent, then swapped in for the container's contents, so a
                // reload leaves only one ad in it.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                populateNativeAd(unifiedNativeAd, adView);
                container.removeAllViews();
                container.addView(adView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onThumbnailClick(int position) {
        // The position is saved before picking, because the result arrives later in
        // onActivityResult.
        EditorState.selectedFrame = position;
        pickImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A RESULT_OK pick is expected to carry the image URI in its data.
            pickedImageUri = data.getData();
            try {
                // Decoded twice, so the original and current bitmaps are separate objects and
                // edits to the current one leave the original intact. Any decode exception aborts
                // without opening a screen.
                EditorState.originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedImageUri);
                EditorState.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedImageUri);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // A photo that could not be read or decoded opens nothing.
            if (EditorState.currentBitmap == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, FreeCropActivity.class);
            // Sends the frame's resource id taken from frameIds, not the grid position.
            intent.putExtra("frameId",frameIds.get(EditorState.selectedFrame));
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        setupRecycler();
        // The ad loads after the grid is built; findViewById's generic return becomes the
        // LinearLayout that loadNativeAd expects.
        loadNativeAd(findViewById(R.id.native_ad_container));

    }
}
