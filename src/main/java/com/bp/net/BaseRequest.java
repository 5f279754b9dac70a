/*
 * Base for POST requests whose subclasses supply only a URL. Parameters are merged over the
 * application's common parameters and serialized into a flat JSON object, with a language entry
 * added when absent. The result is posted through HttpHelper with the caller's callback.
 */
package com.bp.net;

import android.util.Log;

import com.bp.BpApplication;
import com.bp.device.Cancelable;
import com.bp.http.HttpCallback;
import com.bp.http.HttpHelper;
import com.bp.util.DeviceUtils;
import com.bp.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest extends UrlRequest {

    /**
     * Starts empty; setParams replaces it with the common parameter map, and caller entries then
     * overwrite common ones that share a key.
     */
    public HashMap<String, String> params = new HashMap<>();

    public void setParams(HashMap<String, String> params) {
        this.params = BpApplication.getAppContext().getCommonParams();
        if (params != null && params.size() > 0) {
            this.params.putAll(params);
        }
    }

    protected String buildBody() {
        JSONObject data = new JSONObject();
        // An existing language entry is kept; a missing one is filled from the device and written
        // into params itself, so it persists for later builds.
        if (!params.containsKey("language")) {
            params.put("language", DeviceUtils.getLanguage(BpApplication.getAppContext()));
        }
        // Every value is a string, so the body is one flat object, e.g.
        // {"language":"en","page":"1"}.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                data.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i("RequestParam", "param = " + data.toString());
        return data.toString();
    }

    public Cancelable execute(HttpCallback callback) {
        Logger.info("request url = " + getUrl());
        // The body is built at call time, so setParams must come before execute.
        return HttpHelper.post(BpApplication.getAppContext(), getUrl(), buildBody(), callback);
    }
}
