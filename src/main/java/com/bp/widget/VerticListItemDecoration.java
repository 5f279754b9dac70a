/*
 * Gives every RecyclerView row the same top and bottom offset, converted from dp to pixels once
 * when the decoration is built; because both edges get it, two neighbouring rows end up twice that
 * size apart.
 */
package com.bp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DimenUtil;

/**
 * Vertical gap between list rows, given in dp.
 */
public class VerticListItemDecoration extends RecyclerView.ItemDecoration {

    private int verticleSize;

    public VerticListItemDecoration(Context context, int size) {
        verticleSize = DimenUtil.dpToPx(size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = verticleSize;
        outRect.bottom = verticleSize;
    }
}
