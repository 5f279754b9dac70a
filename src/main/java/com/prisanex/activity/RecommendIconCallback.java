/*
 * Bitmap callback that stores the loaded recommendation icon on the main activity, reached through
 * its RecommendCallback owner; it does nothing else.
 */
package com.prisanex.activity;

import android.graphics.Bitmap;

import com.bp.net.BitmapLoader;

class RecommendIconCallback implements BitmapLoader.BitmapCallback {
    final RecommendCallback owner;

    RecommendIconCallback(RecommendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        owner.activity.recommIconBitmap = bitmap;
    }
}
