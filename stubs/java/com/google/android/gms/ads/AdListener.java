/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad network.
 * Listener of ad events; every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
