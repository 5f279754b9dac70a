/*
 * Parses the launcher recommendation response as a code, msg and result envelope. On code 0 it
 * turns the result string into a GoToLauncherModel with Gson, stores it on the main activity and
 * starts loading its image through LauncherBitmapCallback. Failures are only logged.
 */
package com.prisanex.activity;

import com.bp.BpApplication;
import com.bp.http.HttpCallback;
import com.bp.model.GoToLauncherModel;
import com.bp.model.ResponseModel;
import com.bp.net.BitmapLoader;
import com.bp.util.Logger;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class LauncherResultCallback extends HttpCallback {
    final ActMainActivity activity;

    LauncherResultCallback(ActMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.info("open launcher result:" + content);
        ResponseModel response = new ResponseModel();
        try {
            // A parse error partway through is logged and leaves the later fields unset; the code
            // check below then decides with whatever value code holds.
            JSONObject jsonObject = new JSONObject(content);
            response.code = jsonObject.getInt("code");
            response.message = jsonObject.getString("msg");
            response.result = jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only code 0 counts as success here; any other code leaves launcherModel unchanged.
        if (response.code == 0) {
            Logger.info("Exit Recommend result: result = " + response.result);
            Gson gson = new Gson();
            activity.launcherModel = gson.fromJson(response.result, GoToLauncherModel.class);
            // Gson returns null for an empty result string, in which case the image load is
            // skipped.
            if (activity.launcherModel != null) {
                BitmapLoader.loadBitmap(BpApplication.getAppContext(), activity.launcherModel.recomPath, new LauncherBitmapCallback(this));
            }
        }
    }

    @Override
    public void onFailure() {
        Logger.error("load recommend data error");
    }
}
