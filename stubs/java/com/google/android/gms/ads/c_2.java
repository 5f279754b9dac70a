/*
 * Stand-in for the Google Mobile Ads SDK, which is not served on Maven Central: only the members
 * the app calls, keeping the shrunk names it calls them by.
 * The native ad loader; a load delivers one ad with plain text fields.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class c_2 {
    private final UnifiedNativeAd.a_2 nativeListener;

    c_2(UnifiedNativeAd.a_2 nativeListener) {
        this.nativeListener = nativeListener;
    }

    public void a(AdRequest request) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (nativeListener != null) {
                    nativeListener.a(new UnifiedNativeAd("Sponsored app", "Advertiser", "Install"));
                }
            }
        });
    }

    public static class a_2 {
        private UnifiedNativeAd.a_2 nativeListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(UnifiedNativeAd.a_2 listener) {
            nativeListener = listener;
            return this;
        }

        public a_2 a(AdListener listener) {
            return this;
        }

        public c_2 a() {
            return new c_2(nativeListener);
        }
    }
}
