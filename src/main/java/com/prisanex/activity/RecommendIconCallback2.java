package com.prisanex.activity;

import android.graphics.Bitmap;

import com.bp.net.BitmapLoader;

/**
 * Stores the first recommendation's icon bitmap on the activity.
 */
class RecommendIconCallback2 implements BitmapLoader.BitmapCallback {
    final RecommendCallback owner;

    RecommendIconCallback2(RecommendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        owner.activity.recommBitmap1 = bitmap;
    }
}
