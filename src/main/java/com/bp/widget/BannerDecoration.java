/*
 * Gives every RecyclerView item equal left and right spacing, given in dp and converted once in
 * the constructor, so two neighbours end up twice that size apart; top and bottom offsets stay
 * untouched.
 */
package com.bp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DimenUtil;

/**
 * desc:item间距
 **/

public class BannerDecoration extends RecyclerView.ItemDecoration {

    private int verticleSize;

    public BannerDecoration(int size) {
        verticleSize = DimenUtil.dpToPx(size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = verticleSize;
        outRect.right = verticleSize;
    }
}
