package com.bp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.d_2;

/**
 * Glide module that only changes the disk cache. The registry is left at its defaults.
 */
public class MyGlideMoudle implements com.bumptech.glide.c.c_2 {
    @Override
    public void a(@NonNull Context context, @NonNull d_2 builder) {
        // Points Glide's disk cache at GlideCacheFactory.
        builder.a(new GlideCacheFactory(this , context));
    }

    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.b_2 glide, @NonNull Registry registry) {

    }
}
