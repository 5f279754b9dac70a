/*
 * Passes each loaded unified native ad straight to AdManager.AdLoadListener.onNativeAdLoaded, so
 * AdManager can pair it with FailureListenerAdapter on one listener.
 */
package com.bp.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

final class NativeListenerAdapter implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final AdManager.AdLoadListener listener;

    NativeListenerAdapter(AdManager.AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        listener.onNativeAdLoaded(nativeAd);
    }
}
