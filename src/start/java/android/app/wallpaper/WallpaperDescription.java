package android.app.wallpaper;

/**
 * Host placeholder: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 type in its
 * method signatures, and the SDK 35 framework the host runs has no such class, so WallpaperManager
 * could not load under the host at all. Nothing uses it.
 */
public final class WallpaperDescription {
}
