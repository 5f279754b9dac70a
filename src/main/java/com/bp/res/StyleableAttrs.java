package com.bp.res;

import live.wallpaper.t910000651.R;

/**
 * The attribute arrays that RoundImageView, RoundImageView1 and CircleProgressBar read by index.
 */
public final class StyleableAttrs {
    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
}
