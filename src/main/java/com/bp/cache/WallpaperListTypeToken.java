/*
 * A TypeToken subclass that captures List<WallpaperModel> so Gson can build that list in
 * WallpaperManager.parseWallpapers.
 */
package com.bp.cache;

import com.bp.model.WallpaperModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WallpaperListTypeToken extends TypeToken<List<WallpaperModel>> {

    final WallpaperManager manager;

    WallpaperListTypeToken(WallpaperManager wallpaperManager) {
        manager = wallpaperManager;
    }
}
