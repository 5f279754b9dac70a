/*
 * Bridges ad SDK banner events to AdManager.BannerListener, calling the superclass handler first
 * and then the matching listener method for loaded, opened and closed.
 */
package com.bp.ads;

final class BannerListenerAdapter extends com.google.android.gms.ads.AdListener {

    final AdManager.BannerListener listener;

    BannerListenerAdapter(AdManager.BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        listener.onBannerClosed();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        listener.onBannerLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        listener.onBannerOpened();
    }

    /**
     * Clicks only reach the superclass; BannerListener has no click callback.
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

}
