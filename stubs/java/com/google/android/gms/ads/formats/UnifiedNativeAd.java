/*
 * Stand-in for the Google Mobile Ads SDK, which is not served on Maven Central: only the members
 * the app calls, keeping the shrunk names it calls them by.
 * d() headline, b() advertiser, c() call to action, e() icon (none here).
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {
    private final String headline;
    private final String advertiser;
    private final String callToAction;

    public UnifiedNativeAd(String headline, String advertiser, String callToAction) {
        this.headline = headline;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
    }

    public String b() {
        return advertiser;
    }

    public String c() {
        return callToAction;
    }

    public String d() {
        return headline;
    }

    public Image e() {
        return null;
    }

    public interface a_2 {
        void a(UnifiedNativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable a();
    }
}
