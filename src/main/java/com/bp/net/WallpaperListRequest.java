package com.bp.net;

public class WallpaperListRequest extends BaseRequest {

    @Override
    public String getUrl() {
        String url = "https://api.example/v2/wallpaper/list";
        return url;
    }
}
