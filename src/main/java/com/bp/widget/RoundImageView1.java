/*
 * Image view clipped to a rounded rectangle. Its constructors that take attributes read either a
 * uniform radius or per-corner radii into an eight-value array, onLayout rebuilds the clip path
 * for the current size, and onDraw clips the canvas before the image draws. The one-argument
 * constructor reads nothing, so every radius stays 0 and the corners are square.
 */
package com.bp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import live.wallpaper.t910000651.R;

/**
 * Same rounded clipping as RoundImageView, reading the same RoundImageView
 * attributes.
 */
public class RoundImageView1 extends AppCompatImageView {
    /**
     * Reset and refilled by each onLayout, then used by each onDraw.
     */
    Path path = new Path(); // 路径对象
    float left_top_rad, right_top_rad, left_bottom_rad, right_bottom_rad, radius; // 圆角半径
    /**
     * Stores an x and y radius per corner, going clockwise from top-left: entries 0-1 top-left,
     * 2-3 top-right, 4-5 bottom-right, 6-7 bottom-left.
     */
    private float[] rids = new float[8]; // path.addRoundRect所需要的参数

    public RoundImageView1(Context context) {
        super(context);
    }

    public RoundImageView1(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RoundImageView1(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr, defStyleAttr);
    }

    /**
     * A nonzero uniform radius wins over the per-corner values. Example: radius 0, right-top 6 and
     * left-bottom 4 give {0,0,6,6,0,0,4,4}.
     */
    private void creatFloatArray() {
        // 统一圆角不为0时,四个角使用相同圆角
        if (radius != 0) {
            for (int i = 0; i < rids.length; i++) { // 全部生成相同的圆角
                rids[i] = radius;
            }
            return;
        }
        // 各自生成各个圆角大小
        rids[0] = rids[1] = left_top_rad; // 左上
        rids[2] = rids[3] = right_top_rad; // 右上
        rids[4] = rids[5] = right_bottom_rad; // 右下
        rids[6] = rids[7] = left_bottom_rad; // 左下
    }

    /**
     * 初始化圆角
     */
    private void init(Context context, AttributeSet attr, int defStyleAttr) {
        // Reads the RoundImageView styleable, so both views accept the same XML attributes; the
        // values arrive as whole pixels.
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.RoundImageView, defStyleAttr, 0);
        // Missing attributes default to 0.
        radius = array.getDimensionPixelSize(R.styleable.RoundImageView_riv_round_radius, 0);
        left_top_rad = array.getDimensionPixelSize(R.styleable.RoundImageView_riv_left_top_radius, 0);
        right_top_rad = array.getDimensionPixelSize(R.styleable.RoundImageView_riv_right_top_radius, 0);
        left_bottom_rad = array.getDimensionPixelSize(R.styleable.RoundImageView_riv_left_bottom_radius, 0);
        right_bottom_rad = array.getDimensionPixelSize(R.styleable.RoundImageView_riv_right_bottom_radius, 0);
        // The TypedArray is recycled only after all five values have been read.
        array.recycle();
        creatFloatArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw runs after the clip, so the drawable is cut to the rounded path.
        canvas.clipPath(path); // 用圆角路径裁剪画布
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) { // 父布局摆放时,会调用
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth(); // 获取当前控件的宽,高
        int height = getHeight();
        // Reset first so the new size replaces the previous rectangle instead of adding a second
        // one to the path.
        path.reset();
        // 添加圆角路径,参数:RectF 边框范围,参数2:各个角的圆角组合, CW顺时针画圆角
        path.addRoundRect(new RectF(0, 0, width, height), rids, Path.Direction.CW);
    }
}
