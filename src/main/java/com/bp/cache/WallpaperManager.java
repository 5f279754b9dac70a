/*
 * Keeps the wallpaper list and the record of which wallpapers have been unlocked. The single,
 * lazily created instance loads saved unlock records from shared preferences. loadWallpapers first
 * serves the cached JSON list to the listener and then asks the server, and WallpaperLoadCallback
 * replaces the cache when the answer differs. markUnlocked sets unLock on any wallpaper whose id
 * has a saved record, and unlockWallpaper appends a record and rewrites the whole stored string.
 */
package com.bp.cache;

import android.text.TextUtils;

import com.bp.BpApplication;
import com.bp.model.SaveUnlockModel;
import com.bp.model.WallpaperModel;
import com.bp.net.BaseRequest;
import com.bp.net.WallpaperListRequest;
import com.bp.util.Logger;
import com.bp.util.SharedPrefsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallpaperManager {

    /**
     * The one callback target, shared with WallpaperLoadCallback. Setting a new listener replaces
     * the old one, and null silences all results.
     */
    WallpaperListCallback listener;
    private static WallpaperManager instance;
    /**
     * Unlock records in the order they were added. unlockWallpaper does not check for an existing
     * entry, so an id can appear more than once.
     */
    private List<SaveUnlockModel> unlockedWallpapers = new ArrayList<>();
    private HashMap<Integer, Long> unlockTimes = new HashMap<>();
    private HashMap<Integer, String> wallpaperNames = new HashMap<>();
    /**
     * Raw JSON that loadWallpapers last read from preferences, and WallpaperLoadCallback compares
     * the server result against it.
     */
    String cachedWallpaperData;

    private WallpaperManager() {
        loadUnlockedWallpapers();
    }

    // Stored as "id:time" entries joined by "-"
    private void saveUnlockedWallpapers() {
        // An empty list saves the empty string, which loadUnlockedWallpapers treats as having no
        // records.
        String result = "";
        if (unlockedWallpapers.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (SaveUnlockModel model : unlockedWallpapers) {
                buffer.append(model.toString() + "-");
            }
            // Drops the "-" appended after the last entry.
            result = buffer.substring(0, buffer.length() - 1);
        }
        Logger.info("WallpaperManager save: " + result);
        SharedPrefsUtils.putString(BpApplication.getAppContext(), "sp_key_unlock_wallpaper", result);
    }

    private void loadUnlockedWallpapers() {
        String result = SharedPrefsUtils.getString(BpApplication.getAppContext(),
                "sp_key_unlock_wallpaper", "");
        Logger.info("WallpaperManager init: " + result);
        if (!TextUtils.isEmpty(result)) {
            // "5:100-7:200" yields records for ids 5 and 7. An entry that does not split into
            // exactly two parts on ':' is skipped, while a non-numeric part makes valueOf throw
            // NumberFormatException out of the constructor.
            String[] strs = result.split("-");
            for (int i = 0; i < strs.length; i++) {
                String[] items = strs[i].split(":");
                if (items.length == 2) {
                    SaveUnlockModel model = new SaveUnlockModel();
                    model.wallpaperId = Integer.valueOf(items[0]);
                    model.unLockTime = Long.valueOf(items[1]);
                    unlockedWallpapers.add(model);
                }
            }
        }
    }

    /**
     * The first call builds the instance and reads the saved unlocks, so the application context
     * must be available by then.
     */
    public static WallpaperManager getInstance() {
        if (null == instance) {
            instance = new WallpaperManager();
        }
        return instance;
    }

    public void loadWallpapers(int type, String packageName) {

        cachedWallpaperData = SharedPrefsUtils.getString(BpApplication.getAppContext(),
                "wallpaper_data", "");
        // The cached list reaches the listener before the request is sent, so onLoaded can fire
        // twice: once from the cache and again if the server sends different data. A cached string
        // that parses to null is still passed on.
        if (!TextUtils.isEmpty(cachedWallpaperData)) {
            List<WallpaperModel> wallpapers = parseWallpapers(cachedWallpaperData);
            if (null != wallpapers && wallpapers.size() > 0) {
                markUnlocked(wallpapers);
            }
            if (null != listener) {
                listener.onLoaded(wallpapers);
            }
        }
        requestWallpapers(type, packageName);
    }

    private void requestWallpapers(int type, String packageName) {
        HashMap<String, String> params = new HashMap<>();
        // type is sent as its decimal string, so 3 becomes "3".
        params.put("type", "" + type);
        params.put("pkgName", packageName);
        BaseRequest request = new WallpaperListRequest();
        request.setParams(params);
        Logger.debug("loadWallpaper Params: " + params.toString());
        request.execute(new WallpaperLoadCallback(this));
    }

    List<WallpaperModel> parseWallpapers(String response) {
        Gson gson = new Gson();
        // Builds a new Gson and TypeToken on each call. Malformed JSON makes Gson throw
        // JsonSyntaxException, which neither caller here catches.
        return gson.fromJson(response, new WallpaperListTypeToken(this).getType());
    }

    /**
     * Only ever sets unLock to 1 and never clears it, comparing every wallpaper against every
     * record.
     */
    public void markUnlocked(List<WallpaperModel> wallpapers) {
        for (WallpaperModel wallpaper : wallpapers) {
            for (SaveUnlockModel unlockModel : unlockedWallpapers) {
                if (unlockModel.wallpaperId == wallpaper.id) {
                    wallpaper.unLock = 1;
                }
            }
        }
    }

    /**
     * Changes the passed model and persists the full record list at once, stamped with the current
     * wall-clock time.
     */
    public void unlockWallpaper(WallpaperModel wallpaper) {
        wallpaper.unLock = 1;
        SaveUnlockModel model = new SaveUnlockModel();
        model.wallpaperId = wallpaper.id;
        model.unLockTime = System.currentTimeMillis();
        unlockedWallpapers.add(model);
        saveUnlockedWallpapers();
    }

    /**
     * onLoaded may receive the cached list and later a fresh one. In the code shown, onFailure is
     * called only from WallpaperLoadCallback.onSuccess.
     */
    public interface WallpaperListCallback {
        void onLoaded(List<WallpaperModel> wallpapers);

        void onFailure();
    }

    public void setListener(WallpaperListCallback listener) {
        this.listener = listener;
    }
}
