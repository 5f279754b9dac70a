/*
 * Glide target that passes a ready bitmap to the BitmapLoader callback; other target events keep
 * SimpleTarget's default behavior.
 */
package com.bp.net;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

final class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final BitmapLoader.BitmapCallback callback;

    BitmapTarget(final BitmapLoader.BitmapCallback bitmapCallback) {
        super();
        callback = bitmapCallback;
    }

    @Override
    public void onResourceReady(@NonNull final Bitmap resource,
                                @Nullable final Transition<? super Bitmap> transition) {
        // The callback is not null-checked, so BitmapLoader callers must pass one.
        callback.onBitmapLoaded(resource);
    }
}
