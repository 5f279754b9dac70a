/*
 * Banner listener whose three callbacks do nothing, so banner load, open and close events have no
 * effect on the main activity.
 */
package com.prisanex.activity;

import com.bp.ads.AdManager;

class EmptyAdListener implements AdManager.BannerListener {
    final ActMainActivity activity;

    EmptyAdListener(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerOpened() {
    }

    @Override
    public void onBannerClosed() {
    }
}
