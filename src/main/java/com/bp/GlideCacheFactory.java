/*
 * Glide disk cache factory that puts cached images in a "glidepic" folder under the external cache
 * directory.
 */
package com.bp;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

class GlideCacheFactory implements DiskCache.Factory {

    final MyGlideMoudle module;
    final Context context;

    GlideCacheFactory(MyGlideMoudle module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public DiskCache build() {
        File f = new File(context.getExternalCacheDir(), "glidepic");
        // 200 * 1024 * 1024 is 209,715,200 bytes, the most the LRU cache holds before evicting
        // entries.
        return DiskLruCacheWrapper.create(f, 200 * 1024 * 1024);
    }
}
