/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad network.
 * The stand-in's ads have no video: hasVideoContent() answers false.
 */
package com.google.android.gms.ads;

public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
