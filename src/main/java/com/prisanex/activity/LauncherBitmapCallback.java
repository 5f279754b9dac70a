package com.prisanex.activity;

import android.graphics.Bitmap;

import com.bp.net.BitmapLoader;

class LauncherBitmapCallback implements BitmapLoader.BitmapCallback {
    /**
     * The activity is reached through the launcher result callback rather than held here.
     */
    final LauncherResultCallback owner;

    LauncherBitmapCallback(LauncherResultCallback owner) {
        this.owner = owner;
    }

    /**
     * Runs when the image finishes loading and stores it on the activity that owns the launcher
     * result, replacing any earlier bitmap.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        owner.activity.launcherBitmap = bitmap;
    }
}
