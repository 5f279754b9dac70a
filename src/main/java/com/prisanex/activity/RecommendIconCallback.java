package com.prisanex.activity;

import android.graphics.Bitmap;

import com.bp.net.BitmapLoader;

class RecommendIconCallback implements BitmapLoader.BitmapCallback {
    final LauncherResultCallback owner;

    RecommendIconCallback(LauncherResultCallback owner) {
        this.owner = owner;
    }

    /**
     * Runs when the icon finishes loading and stores it on the activity that owns the launcher
     * result, replacing any earlier bitmap.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        owner.activity.launcherBitmap = bitmap;
    }
}
