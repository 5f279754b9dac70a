package com.bp;

import android.content.Context;

import com.bumptech.glide.load.engine.b.e;

import java.io.File;

/**
 * Creates the Glide disk cache in the "glidepic" folder under the external cache dir.
 */
class GlideCacheFactory implements com.bumptech.glide.load.engine.b.a_2.a_3 {

    final MyGlideMoudle module;
    final Context context;

    GlideCacheFactory(MyGlideMoudle module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public com.bumptech.glide.load.engine.b.a_2 build() {
        File f = new File(context.getExternalCacheDir(), "glidepic");
        // 200 * 1024 * 1024 = 209,715,200 bytes, which is the cache size limit.
        return e.b(f, 200 * 1024 * 1024);
    }
}
