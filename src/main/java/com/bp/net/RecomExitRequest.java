/*
 * BaseRequest that only fixes the recommendation-exit endpoint it posts to.
 */
package com.bp.net;

public class RecomExitRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example/v2/recom/exit";
    }
}
