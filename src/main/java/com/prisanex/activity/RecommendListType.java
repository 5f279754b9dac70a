/*
 * Gson type token for List<RecommdModel>, used by RecommendCallback to parse the recommendation
 * reply.
 */
package com.prisanex.activity;

import com.bp.model.RecommdModel;

import java.util.List;

class RecommendListType extends com.google.gson.reflect.TypeToken<List<RecommdModel>> {
    final RecommendCallback owner;

    RecommendListType(RecommendCallback owner) {
        this.owner = owner;
    }
}
