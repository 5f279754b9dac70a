/*
 * BaseRequest that only fixes the wallpaper-list endpoint it posts to.
 */
package com.bp.net;

public class WallpaperListRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example/v2/wallpaper/list";
    }
}
