/*
 * BaseRequest that only fixes the wallpaper-type endpoint it posts to.
 */
package com.bp.net;

public class WallpaperTypeRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example/v2/wallpaper/type";
    }
}
