/*
 * Gson type token for List<ClassifyModel>, used by MoreDataCallback to parse the main screen's
 * category reply.
 */
package com.prisanex.activity;

import com.bp.model.ClassifyModel;

import java.util.List;

class MoreClassifyListType extends com.google.gson.reflect.TypeToken<List<ClassifyModel>> {
    final MoreDataCallback owner;

    MoreClassifyListType(MoreDataCallback owner) {
        this.owner = owner;
    }
}
