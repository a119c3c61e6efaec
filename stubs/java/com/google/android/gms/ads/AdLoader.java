/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad network.
 * The native ad loader makes one plain test ad itself (headline, body, call to action and one
 * image; no icon, price, store, rating, advertiser or video) and hands it on, on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UnifiedNativeAd ad = new UnifiedNativeAd("Test ad", "A test ad made on this device.",
                        "Open", new ColorDrawable(Color.rgb(255, 193, 7)));
                if (builder.nativeListener != null) {
                    builder.nativeListener.onUnifiedNativeAdLoaded(ad);
                }
                if (builder.adListener != null) {
                    builder.adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
