/*
 * Task run on a pool thread by BpApplication that calls its setup steps in order, then initializes
 * the mobile ads SDK with the app id string.
 */
package com.bp;

import com.bp.ads.AdManager;

import live.wallpaper.t910000651.R;

class InitRunnable implements Runnable {

    final BpApplication app;

    InitRunnable(BpApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.initDeviceInfo();
        app.startAdIdFetch();
        app.initFacebook();
        app.onInitComplete();
        app.onReady();

        AdManager.initAds(BpApplication.instance, BpApplication.instance.getString(R.string.app_id));

    }

}
