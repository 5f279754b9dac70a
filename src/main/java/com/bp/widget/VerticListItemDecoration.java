package com.bp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical gap between list rows, given in dp.
 */
public class VerticListItemDecoration extends RecyclerView.ItemDecoration {

    private int verticleSize;

    public VerticListItemDecoration(Context context, int size) {
        verticleSize = (int) (size * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = verticleSize;
        outRect.bottom = verticleSize;
    }
}
