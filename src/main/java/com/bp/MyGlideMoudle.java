/*
 * Glide module that swaps in GlideCacheFactory as the disk cache and registers no extra
 * components.
 */
package com.bp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class MyGlideMoudle implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The factory keeps the context Glide passes in, and the cache folder is resolved against
        // it.
        builder.setDiskCache(new GlideCacheFactory(this , context));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
