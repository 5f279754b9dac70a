/*
 * Handles the recommendation reply. The JSON envelope is read into a ResponseModel; on code 0 the
 * result is parsed by Gson into the activity's recommList, and the icon and recommendation images
 * of its first entry are then requested through BitmapLoader. The recommendation image ends up on
 * the activity as recommBgBitmap, and a failed request is only logged.
 */
package com.prisanex.activity;

import com.bp.BpApplication;
import com.bp.http.HttpCallback;
import com.bp.model.RecommdModel;
import com.bp.model.ResponseModel;
import com.bp.net.BitmapLoader;
import com.bp.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台数据返回
 */
class RecommendCallback extends HttpCallback {
    final ActMainActivity activity;

    RecommendCallback(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(String returnJsonStr) {
        Logger.info("Exit Recommend result:" + returnJsonStr);
        ResponseModel responseModel = new ResponseModel();
        try {
            JSONObject rootObj = new JSONObject(returnJsonStr);
            responseModel.code = rootObj.getInt("code");
            responseModel.message = rootObj.getString("msg");
            responseModel.result = rootObj.getString("result");
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        if (responseModel.code == 0) {
            Logger.info("Exit Recommend result: result = " + responseModel.result);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type collectionType = new RecommendListType(this).getType();
            // recommList is replaced even when the parsed list is null or empty, so a later reply
            // can clear an earlier one.
            activity.recommList = gson.fromJson(responseModel.result, collectionType);
            if (activity.recommList != null && activity.recommList.size() > 0) {
                // Only the first entry's images are loaded; the other entries are kept without
                // images.
                BitmapLoader.loadBitmap(BpApplication.getAppContext(), activity.recommList.get(0).iconPath,
                        new RecommendIconCallback(this));
                BitmapLoader.loadBitmap(BpApplication.getAppContext(), activity.recommList.get(0).recomPath,
                        new RecommendRecomCallback(this));
            }
        }
    }

    @Override
    public void onFailure() {
        Logger.error("load recommend data error");
    }
}
