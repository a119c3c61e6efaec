/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad network.
 * A native ad with the assets the app shows. The stand-in's ads fill only headline, body, call to
 * action and one image.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final List<NativeAd.Image> images = new ArrayList<>();
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body, String callToAction, final Drawable image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        images.add(new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return image;
            }
        });
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
