package com.bp.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisanex.activity.WallpaperDownloadTask;

/**
 * One wallpaper of the server's list. wallpaperType is 0 for a static image (guidePath) and 1 for
 * a live scene (the zip at resPath); level 1 is locked until unLock is 1.
 */
public class WallpaperModel {
    public int id;
    public String pkgName;
    public String guidePath;
    public String resPath;
    public int level;
    /**
     * Bytes holding small flags: unLock 1 is unlocked, and wallpaperType 1 is a live scene.
     */
    public byte unLock;
    public byte wallpaperType;
    public int isAd;
    public boolean isFirstUnLock;
    /**
     * transient: the download task and the ad stay out of serialized copies.
     */
    public transient WallpaperDownloadTask task;
    public transient UnifiedNativeAd nativeAd;
}
