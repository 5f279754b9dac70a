/*
 * BaseRequest that only fixes the version-check endpoint it posts to.
 */
package com.bp.net;

public class VersionCheckRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example/v1/version/check";
    }
}
