/*
 * Receives the wallpaper list and moves the entry whose pkgName equals the activity's paramName to
 * the front, setting useIndexFallback when one is found. It then passes the list to the activity,
 * or shows a network error toast when the list is empty. Load failures do nothing.
 */
package com.prisanex.activity;

import android.text.TextUtils;

import com.bp.cache.WallpaperManager;
import com.bp.model.WallpaperModel;

import java.util.ArrayList;
import java.util.List;

class WallpaperListCallback implements WallpaperManager.WallpaperListCallback {
    final ActMainActivity activity;

    WallpaperListCallback(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<WallpaperModel> list) {
        List<WallpaperModel> sortedList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WallpaperModel model = list.get(i);
                // For example, paramName "b" with [a, b, c] gives [b, a, c], and an empty
                // paramName keeps the original order. If several entries match, the last match
                // ends up first.
                if (TextUtils.isEmpty(this.activity.paramName) || !this.activity.paramName.equals(model.pkgName)) {
                    sortedList.add(model);
                } else {
                    this.activity.useIndexFallback = true;
                    sortedList.add(0, model);
                }
            }
        }
        // A null or empty list ends here with the toast.
        if (sortedList.size() < 1) {
            this.activity.showToast("Network Error !");
        } else {
            this.activity.setWallpaperList(sortedList);
        }
    }

    @Override
    public void onFailure() {
    }
}
