/*
 * Interstitial listener for the splash screen. Only closing the ad has an effect: it opens the
 * main screen and finishes the splash. The other events are logged.
 */
package com.prisanex.activity;

import com.bp.util.Logger;
import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final ActSplashActivity activity;

    SplashAdListener(ActSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.info("ads --> onAdClosed");
        // Once proceed has shown the ad, this is the only route to the main screen, because
        // proceed already cancelled the countdown.
        activity.openMain();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.info("ads --> onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int arg0) {
        super.onAdFailedToLoad(arg0);
        // A failed load is only logged; proceed then finds the ad unloaded and opens the main
        // screen itself.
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
