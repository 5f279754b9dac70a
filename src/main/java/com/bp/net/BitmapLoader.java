/*
 * Fetches an image URL as a Bitmap through Glide and hands the decoded bitmap to a BitmapCallback
 * via BitmapTarget.
 */
package com.bp.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

public class BitmapLoader {

    public static void loadBitmap(final Context cx,
                                  final String url,
                                  final BitmapCallback bitmapCallback) {
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = Glide.with(cx).asBitmap();
        requestBuilder.load(url);
        // BitmapTarget forwards only onResourceReady, so the callback sees successful loads only.
        BitmapTarget bitmapTarget = new BitmapTarget(bitmapCallback);
        requestBuilder.into(bitmapTarget);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(final Bitmap bitmap);
    }
}
