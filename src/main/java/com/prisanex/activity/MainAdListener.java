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
    public void a() {
        super.a();
        Logger.info("ads --> onAdClosed");
        activity.loadInterstitialAd();
        WallpaperModel wallpaper = activity.getCurrentModel();
        activity.adContainer.setVisibility(View.VISIBLE);
        if (wallpaper != null) {
            activity.setWallpaper(wallpaper);
        }
    }

    @Override
    public void d() {
        super.d();
        Logger.info("ads --> onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int arg0) {
        super.onAdFailedToLoad(arg0);
        Logger.info("ads --> onAdFailedToLoad：" + arg0);
    }

    @Override
    public void n() {
        super.n();
        Logger.info("ads --> onAdClicked");
    }

    @Override
    public void e() {
        super.e();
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
