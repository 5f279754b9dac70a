/*
 * Stand-in for the Google Mobile Ads SDK, which is not served on Maven Central: only the members
 * the app calls, under the SDK's names.
 * A plain layout that holds the ad and the views registered for it.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setCallToActionView(View view) {
    }

    /**
     * Ignores the ad; the SDK binds it here.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
