package com.bp.net;

public class VersionCheckRequest extends BaseRequest {

    @Override
    public String getUrl() {
        String url = "https://api.example/v1/version/check";
        return url;
    }
}
