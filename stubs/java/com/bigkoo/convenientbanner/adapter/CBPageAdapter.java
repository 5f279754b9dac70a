/*
 * Stand-in for ConvenientBanner's page adapter, which is not served on Maven Central: a
 * RecyclerView adapter that repeats its pages, whose getRealItemCount() is the real page count.
 */
package com.bigkoo.convenientbanner.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CBPageAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The number of real pages. */
    public abstract int getRealItemCount();
}
