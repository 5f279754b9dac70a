package com.bigkoo.convenientbanner.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

/**
 * Keeps a CBLoopViewPager's position: reads the page a PagerSnapHelper finds snapped, and scrolls
 * to an adapter position either animated or at once.
 */
public class CBLoopScaleHelper {
    private CBLoopViewPager mRecyclerView;
    private int mPagePadding = 0;
    private int mShowLeftCardWidth = 0;
    private PagerSnapHelper mPagerSnapHelper;

    public CBLoopScaleHelper() {
        // The snap helper is only used by getCurrentItem() to find the view that counts as the current page.
        mPagerSnapHelper = new PagerSnapHelper();
    }

    /**
     * Hands the pager that the other calls scroll and read.
     */
    public void attachToRecyclerView(CBLoopViewPager pager) {
        mRecyclerView = pager;
    }

    /**
     * Maps the snapped adapter position into the data range. For example, position 7 with 3 items
     * gives page 1. The adapter's getRealItemCount() must not be 0, or the modulo throws. Without a
     * pager the page is 0, as getCurrentItem() gives.
     */
    public int getRealCurrentItem() {
        if (mRecyclerView == null) {
            return 0;
        }
        // The adapter must be a CBPageAdapter, or the cast throws ClassCastException.
        CBPageAdapter adapter = (CBPageAdapter) mRecyclerView.getAdapter();
        int dataSize = adapter.getRealItemCount();
        return getCurrentItem() % dataSize;
    }

    /**
     * 滚动到指定位置
     * @param item
     * @param smoothScroll
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Without a pager there is nothing to scroll, so the call is ignored.
        if (mRecyclerView == null) {
            return;
        }
        // item is an adapter position, not a page in the data range; getRealCurrentItem maps the
        // other way.
        if (smoothScroll) {
            mRecyclerView.smoothScrollToPosition(item);
        } else {
            scrollToPosition(item);
        }
    }

    /**
     * 使用LinearLayoutManager.scrollToPositionWithOffset跳转到指定位置(禁用动画)
     * @param item
     */
    public void scrollToPosition(int item) {
        if (mRecyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // mPagePadding and mShowLeftCardWidth both start at 0, so by default the item lines up with the start edge.
        int finalOffset = mPagePadding + mShowLeftCardWidth;
        // Jumps with no animation, placing the item's start finalOffset pixels from the start
        // edge.
        layoutManager.scrollToPositionWithOffset(item, finalOffset);

        // 在UI线程中回调
        mRecyclerView.post(new ScrolledChangedRunnable(this));
    }

    final void onScrolledChangedCallback() {
    }

    /**
     * Returns the adapter position of the snapped view. It returns 0 when no view is snapped or
     * the pager or layout manager is null.
     */
    public int getCurrentItem() {
        try {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // findSnapView needs laid-out children; with none it gives null and the method returns
            // 0.
            View snapView = mPagerSnapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
