/*
 * Handles the category list reply for the category screen. The JSON envelope is read into a
 * ResponseModel, and when its code is 0 the result string is parsed by Gson into ClassifyModel
 * items that replace the screen's models and refresh its adapter. A null or empty parsed list
 * leaves the current items as they were, and a failed request does nothing.
 */
package com.prisanex.activity;

import com.bp.http.HttpCallback;
import com.bp.model.ClassifyModel;
import com.bp.model.ResponseModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ClassifyLoadCallback extends HttpCallback {
    final ActClassifyActivity activity;

    ClassifyLoadCallback(ActClassifyActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(String returnJsonStr) {
        ResponseModel responseModel = new ResponseModel();
        try {
            JSONObject rootObj = new JSONObject(returnJsonStr);
            responseModel.code = rootObj.getInt("code");
            responseModel.message = rootObj.getString("msg");
            responseModel.result = rootObj.getString("result");
        } catch (JSONException ignore) {
            // A malformed reply or a missing key stops filling in fields at that point; the code
            // check below still runs on whatever was set.
            ignore.printStackTrace();
        }
        if (responseModel.code == 0) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type collectionType = new ClassifyListType(this).getType();
            List<ClassifyModel> moreClassifyList = gson.fromJson(responseModel.result, collectionType);
            if (moreClassifyList != null && moreClassifyList.size() > 0) {
                activity.models.clear();
                activity.models.addAll(moreClassifyList);
                activity.adapter.setItems(activity.models);
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
