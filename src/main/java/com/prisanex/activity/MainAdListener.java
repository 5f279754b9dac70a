/*
 * Interstitial listener for the main activity. Closing the ad loads a new interstitial, shows the
 * ad container again and applies the current wallpaper if there is one; the other events are only
 * logged.
 */
package com.prisanex.activity;

import android.view.View;

import com.bp.model.WallpaperModel;
import com.bp.util.Logger;
import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    final ActMainActivity activity;

    MainAdListener(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.info("ads --> onAdClosed");
        // The next interstitial is requested right away so one may be ready the next time.
        activity.loadInterstitialAd();
        WallpaperModel wallpaper = activity.getCurrentModel();
        activity.adContainer.setVisibility(View.VISIBLE);
        // With no current wallpaper, only the reload and the container step take effect.
        if (wallpaper != null) {
            activity.setWallpaper(wallpaper);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.info("ads --> onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int arg0) {
        super.onAdFailedToLoad(arg0);
        Logger.info("ads --> onAdFailedToLoad：" + arg0);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Logger.info("ads --> onAdClicked");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Logger.info("ads --> onAdOpened");
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void c() {
        super.c();
    }
}
