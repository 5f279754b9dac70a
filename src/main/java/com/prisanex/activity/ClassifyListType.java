/*
 * Gson type token describing List<ClassifyModel>, used to parse the category list reply in
 * ClassifyLoadCallback.
 */
package com.prisanex.activity;

import com.bp.model.ClassifyModel;

import java.util.List;

class ClassifyListType extends com.google.gson.reflect.TypeToken<List<ClassifyModel>> {
    final ClassifyLoadCallback owner;

    ClassifyListType(ClassifyLoadCallback owner) {
        this.owner = owner;
    }
}
