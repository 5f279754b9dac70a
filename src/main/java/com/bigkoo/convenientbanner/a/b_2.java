package com.bigkoo.convenientbanner.a;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

public class b_2 {
    private CBLoopViewPager a;
    private int b = 0;
    private int c = 0;
    private PagerSnapHelper d;

    public b_2() {
        // The snap helper is only used by a() to find the view that counts as the current page.
        d = new PagerSnapHelper();
    }

    /**
     * Hands the pager that the other calls scroll and read.
     */
    public void a(CBLoopViewPager pager) {
        a = pager;
    }

    /**
     * Maps the snapped adapter position into the data range. For example, position 7 with 3 items
     * gives page 1. The adapter's a() must not be 0, or the modulo throws. Without a pager the
     * page is 0, as a() gives.
     */
    public int b() {
        if (a == null) {
            return 0;
        }
        CBPageAdapter adapter = (CBPageAdapter) a.getAdapter();
        int dataSize = adapter.a();
        return a() % dataSize;
    }

    /**
     * 滚动到指定位置
     * @param item
     * @param smoothScroll
     */
    public void a(int item, boolean smoothScroll) {
        // Without a pager there is nothing to scroll, so the call is ignored.
        if (a == null) {
            return;
        }
        if (smoothScroll) {
            a.smoothScrollToPosition(item);
        } else {
            a(item);
        }
    }

    /**
     * 使用LinearLayoutManager.scrollToPositionWithOffset跳转到指定位置(禁用动画)
     * @param item
     */
    public void a(int item) {
        if (a == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) a.getLayoutManager();
        // b and c both start at 0, so by default the item lines up with the start edge.
        int finalOffset = b + c;
        layoutManager.scrollToPositionWithOffset(item, finalOffset);

        // 在UI线程中回调
        a.post(new a_2(this));
    }

    final void c() {
    }

    /**
     * Returns the adapter position of the snapped view. It returns 0 when no view is snapped or
     * the pager or layout manager is null.
     */
    public int a() {
        try {
            RecyclerView.LayoutManager layoutManager = a.getLayoutManager();
            View snapView = d.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
