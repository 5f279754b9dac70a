/*
 * Handles the wallpaper list response requested by WallpaperManager.requestWallpapers. onSuccess
 * reads the code, msg and result fields of the JSON envelope. When code is 0 and result differs
 * from the cached string, result is parsed into wallpapers, saved under "wallpaper_data", marked
 * unlocked and handed to the manager's listener. Every other path in onSuccess reports onFailure
 * to that listener, if one is set, except an unchanged result, which reports nothing.
 */
package com.bp.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bp.BpApplication;
import com.bp.http.HttpCallback;
import com.bp.model.ResponseModel;
import com.bp.model.WallpaperModel;
import com.bp.util.SharedPrefsUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WallpaperLoadCallback extends HttpCallback {

    final WallpaperManager manager;

    WallpaperLoadCallback(WallpaperManager wallpaperManager) {
        manager = wallpaperManager;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            Log.i("bpset", response);
            ResponseModel model = new ResponseModel();
            try {
                // getInt and getString throw JSONException when a key is missing, and that ends in
                // onFailure.
                JSONObject object = new JSONObject(response);
                model.code = object.getInt("code");
                model.message = object.getString("msg");
                model.result = object.getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
                if (manager.listener != null) {
                    manager.listener.onFailure();
                }
                return;
            }
            if (model.code == 0) {
                // Skip when the server returns the same data as the cached copy
                if (TextUtils.isEmpty(manager.cachedWallpaperData)
                        || !manager.cachedWallpaperData.equals(model.result)) {
                    List<WallpaperModel> wallpapers = manager.parseWallpapers(model.result);
                    // Only a non-empty list replaces the stored data, so an empty or null parse
                    // leaves the previous cache in place.
                    if (null != wallpapers && wallpapers.size() > 0) {
                        // The raw result string is stored rather than the parsed list, so the next
                        // loadWallpapers call can compare it and parse it again.
                        SharedPrefsUtils.putString(BpApplication.getAppContext(),
                                "wallpaper_data", model.result);
                        // Unlock flags come from the manager's saved records and are set before
                        // the listener sees the list.
                        manager.markUnlocked(wallpapers);
                        if (manager.listener != null) {
                            manager.listener.onLoaded(wallpapers);
                        }
                    } else {
                        if (manager.listener != null) {
                            manager.listener.onFailure();
                        }
                    }
                }
            } else {
                if (manager.listener != null) {
                    manager.listener.onFailure();
                }
            }
        } else {
            if (manager.listener != null) {
                manager.listener.onFailure();
            }
        }
    }

    /**
     * A transport failure is not passed on to the manager's listener.
     */
    @Override
    public void onFailure() {

    }

}
