package com.bp.net;

public class RecomExitRequest extends BaseRequest {

    @Override
    public String getUrl() {
        String url = "https://api.example/v2/recom/exit";
        return url;
    }
}
