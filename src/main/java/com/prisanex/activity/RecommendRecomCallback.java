/*
 * Receives the first recommendation's recomPath image and stores the bitmap on the main activity
 * as recommBgBitmap, through the owning RecommendCallback.
 */
package com.prisanex.activity;

import android.graphics.Bitmap;

import com.bp.net.BitmapLoader;

class RecommendRecomCallback implements BitmapLoader.BitmapCallback {
    final RecommendCallback owner;

    RecommendRecomCallback(RecommendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        owner.activity.recommBgBitmap = bitmap;
    }
}
