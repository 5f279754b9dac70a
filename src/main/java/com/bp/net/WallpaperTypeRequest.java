package com.bp.net;

public class WallpaperTypeRequest extends BaseRequest {

    @Override
    public String getUrl() {
        String url = "https://api.example/v2/wallpaper/type";
        return url;
    }
}
