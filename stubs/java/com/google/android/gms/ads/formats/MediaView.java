/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad network.
 * A plain view where the SDK would play an ad's video.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
