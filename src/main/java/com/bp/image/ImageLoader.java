/*
 * Loads an image URL into an ImageView with Glide, showing a placeholder while loading and an
 * error drawable when the load fails or the URL is null. The instance is created on the first
 * getInstance call from ContextProvider's context and reused afterward.
 */
package com.bp.image;

import android.content.Context;
import android.widget.ImageView;

import com.bp.device.ContextProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader(final Context appCtx) {
        configure(appCtx);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            Context appCtx = ContextProvider.getContext();
            instance = new ImageLoader(appCtx);
        }
        return instance;
    }

    private void configure(final Context appCtx) {

    }

    public void load(final Context context, final String url, final ImageView imageView,
                     final int placeResId, final int errorResId, final boolean forceReload) {
        // errorResId serves as both the error and the fallback drawable, so a failed load and a
        // null URL look the same; forceReload true skips Glide's memory cache but not its disk
        // cache.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeResId)
                .skipMemoryCache(forceReload)
                .error(errorResId)
                .fallback(errorResId);
        // Glide.with ties the request to the given context's lifecycle.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
}
