/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad network.
 * A native ad under the names the app calls: a() advertiser, b() body, c() call to action,
 * d() headline, f() images, g() price, i() store. The stand-in's ads fill only headline, body,
 * call to action and one image.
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

    public String a() {
        return null;
    }

    public String b() {
        return body;
    }

    public String c() {
        return callToAction;
    }

    public String d() {
        return headline;
    }

    public List<NativeAd.Image> f() {
        return images;
    }

    public String g() {
        return null;
    }

    public String i() {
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
