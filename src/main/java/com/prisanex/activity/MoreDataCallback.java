/*
 * Handles the category reply for the main screen's side panel. The JSON envelope is read into a
 * ResponseModel, including the optional hastopic flag; on code 0 the result is parsed with Gson
 * into ClassifyModel items that replace the activity's classifyList. The list goes to the adapter
 * only once layoutReady is set, and ClassifyLayoutReadyRunnable covers the earlier case. A true
 * hastopic flag then starts a native ad load, whose listener inserts the ad into the same list.
 */
package com.prisanex.activity;

import com.bp.http.HttpCallback;
import com.bp.model.ClassifyModel;
import com.bp.model.ResponseModel;
import com.bp.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MoreDataCallback extends HttpCallback {
    final ActMainActivity activity;

    MoreDataCallback(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(String returnJsonStr) {
        Logger.info("moredata content = " + returnJsonStr);
        ResponseModel responseModel = new ResponseModel();
        try {
            JSONObject rootObj = new JSONObject(returnJsonStr);
            responseModel.code = rootObj.getInt("code");
            responseModel.message = rootObj.getString("msg");
            responseModel.result = rootObj.getString("result");
            // optBoolean gives false when the key is absent, so this read cannot end the parsing
            // early.
            responseModel.hastopic = rootObj.optBoolean("hastopic");
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        if (responseModel.code == 0) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type collectionType = new MoreClassifyListType(this).getType();
            List<ClassifyModel> moreClassifyList = (List<ClassifyModel>) gson.fromJson(responseModel.result, collectionType);
            // A null or empty parsed list keeps the existing items and also skips the ad load.
            if (moreClassifyList != null && moreClassifyList.size() > 0) {
                activity.classifyList.clear();
                activity.classifyList.addAll(moreClassifyList);
                // If layout is not ready, ClassifyLayoutReadyRunnable sets the items later.
                if (activity.layoutReady) {
                    activity.classifyAdapter.setItems(activity.classifyList);
                }
                // hastopic comes from the reply; a reply without it loads no native ad.
                if (responseModel.hastopic) {
                    activity.loadNativeAd();
                }
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
