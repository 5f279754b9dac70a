/*
 * Loads remote images into ImageViews with this app's default drawables, always bound to the
 * application context rather than an Activity, so requests are not cancelled with a screen's
 * lifecycle. The first two helpers go through the app's ImageLoader and pass the same drawable as
 * both placeholder and error image; loadGlideImage calls Glide directly.
 */
package com.bp.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bp.BpApplication;
import com.bp.image.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import live.wallpaper.t910000651.R;

public class ImageLoadUtils {

    public static void loadDefaultAppImage(ImageView iv , String url){
        ImageLoader.getInstance().load(BpApplication.getAppContext(), url, iv, R.drawable.default_app_bg,
                R.drawable.default_app_bg, true);
    }

    public static void loadAppListImage(ImageView iv , String url){
        ImageLoader.getInstance().load(BpApplication.getAppContext(), url, iv, R.drawable.bpic_default_app_list,
                R.drawable.bpic_default_app_list, true);
    }

    public static void loadGlideImage(ImageView holder,String url){
        RequestBuilder<Drawable> load = Glide.with(BpApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.bpic_default_app_list);
        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image on disk, not the
        // downloaded source data; the placeholder shows only while loading, and no separate error
        // image is set.
        load.into(holder);
    }
}
