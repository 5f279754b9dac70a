/*
 * BaseRequest that only fixes the launcher-version endpoint it posts to.
 */
package com.bp.net;

public class LauncherVersionRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example/v1/version/launcher";
    }
}
