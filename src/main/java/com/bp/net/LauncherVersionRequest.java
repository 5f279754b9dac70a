package com.bp.net;

public class LauncherVersionRequest extends BaseRequest {

    @Override
    public String getUrl() {
        String url = "https://api.example/v1/version/launcher";
        return url;
    }
}
