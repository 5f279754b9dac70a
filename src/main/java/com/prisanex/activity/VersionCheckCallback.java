/*
 * Handles the version-check response by parsing its code, msg and result envelope. When the
 * response succeeds and its result object has hasNew set to true, it posts a VersionUpdateRunnable
 * to the UI thread to show the update popup.
 */
package com.prisanex.activity;

import com.bp.http.HttpCallback;
import com.bp.model.ResponseModel;
import com.bp.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends HttpCallback {
    final ActMainActivity activity;

    VersionCheckCallback(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.info("content = " + content);
        ResponseModel response = new ResponseModel();
        try {
            JSONObject jsonObject = new JSONObject(content);
            response.code = jsonObject.getInt("code");
            response.message = jsonObject.getString("msg");
            response.result = jsonObject.getString("result");
            if (response.success()) {
                JSONObject rsJson = new JSONObject(response.result);
                // getBoolean throws a JSONException when hasNew is missing or cannot be read as a
                // boolean; the catch below logs it and no popup is shown.
                if (rsJson.getBoolean("hasNew")) {
                    // runOnUiThread puts the popup on the main thread, whatever thread delivers
                    // this callback.
                    this.activity.runOnUiThread(new VersionUpdateRunnable(this));
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onFailure() {
        Logger.info("check version error!!!");
    }
}
