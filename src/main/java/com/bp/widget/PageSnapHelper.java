/*
 * Snaps a RecyclerView so one item sits at the centre of the list, moving at most one item per
 * fling. After a drag, findSnapView picks the child whose centre is nearest the container centre;
 * on a fling, findTargetSnapPosition starts from the first visible child and steps one position in
 * the fling direction. calculateDistanceToFinalSnap turns either choice into a pixel offset, and
 * the scroller from createSnapScroller performs it within a short, capped duration. Orientation
 * helpers are cached per layout manager.
 */
package com.bp.widget;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

//渐进式居中对齐滚动,且每次scroll能居中显示
public class PageSnapHelper extends SnapHelper {

    /**
     * Upper bound in milliseconds for a snap scroll, and the numerator of its per-pixel speed.
     */
    private static final int MAX_SCROLL_ON_FLING_DURATION = 100; // ms

    @Nullable
    private OrientationHelper mVerticalHelper;
    @Nullable
    private OrientationHelper mHorizontalHelper;


    /**
     * Signed distance from the child's centre to the container's centre, decorations included;
     * positive when the child lies past the centre. Example: start 30 and width 300 give a child
     * centre of 180, and 360 pixels of space from 0 give 180, so the result is 0. Without clipping
     * to padding, the container centre is half of getEnd.
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    /**
     * 找到荧幕中最接近中心的item view
     */
    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager,
                                OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        // Only a strictly smaller distance replaces the best, so on a tie the earlier child wins;
        // with no children null was already returned.
        int absClosest = Integer.MAX_VALUE;
        Log.i("PageSnapHelper","child count = "+childCount);
        for (int i = 0; i < childCount ; i++) {
            View child = layoutManager.getChildAt(i);
            int start = helper.getDecoratedStart(child);
            int childCenter = (helper.getDecoratedMeasurement(child)/2)+start;
            Log.i("PageSnapHelper","child pos = "+i+": start = "+start);
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Nullable
    private View findStartView(RecyclerView.LayoutManager layoutManager,
                               OrientationHelper helper){
        // Picks the child with the smallest decorated start among those that reach past the start
        // padding; fling targets are computed from this view, not the centred one. A page that a
        // smooth scroll left attached inside the padding is not the start view.
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View startView = null;
        int minStart = Integer.MAX_VALUE;
        Log.i("fling:","child count = "+childCount);
        for (int i = 0; i < childCount ; i++) {
            View child = layoutManager.getChildAt(i);
            // Children whose decorated end is at or before the start padding are outside the
            // visible area and skipped; with padding 0, a child ending at 0 is skipped.
            if (helper.getDecoratedEnd(child) <= helper.getStartAfterPadding()) {
                continue;
            }

            int start = helper.getDecoratedStart(child);
            Log.i("fling:","child i = "+i+" child start = "+start);
            if(start < minStart){
                minStart = start;
                startView = child;
            }
        }
        return startView;
    }

    /**
     * Recreates the helper when the RecyclerView gets another layout manager, since each helper is
     * bound to the one it was created for.
     */
    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    /**
     * Each axis that can scroll gets its centring distance and the other gets 0; both can be
     * non-zero when a layout manager scrolls both ways.
     */
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(final RecyclerView.LayoutManager layoutManager) {
        // Without a ScrollVectorProvider no scroller is created and null is returned.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(
                        PageSnapHelper.this.mRecyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The longer axis sets the duration; a zero result means nothing is left to
                // scroll, so no update is made.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel are 100 divided by the screen density; at 480 dpi that is
                // about 0.21 ms, so 480 pixels would take 100 ms.
                return MAX_SCROLL_ON_FLING_DURATION / (float) displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Caps every scroll at 100 ms however far it goes; 2000 pixels at 480 dpi would
                // take about 417 ms and is cut to 100.
                return Math.min(MAX_SCROLL_ON_FLING_DURATION, super.calculateTimeForScrolling(dx));

            }


        };
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is tested first, so a layout manager that scrolls both ways snaps on the
        // vertical axis.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
        // An empty adapter gives no target.
        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = null;
        if(layoutManager.canScrollVertically()){
            currentView = findStartView(layoutManager, getVerticalHelper(layoutManager));
        }else if(layoutManager.canScrollHorizontally()){
            currentView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        Log.i("fling","centerPosition = "+currentPosition);
        if (currentPosition == RecyclerView.NO_POSITION) {

            return RecyclerView.NO_POSITION;
        }

        // A positive velocity on the scrolling axis counts as forward; zero or negative keeps the
        // current position.
        boolean forwardDirection = false;
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else if (layoutManager.canScrollVertically()) {
            forwardDirection = velocityY > 0;
        }
        boolean reverseLayout = false;
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                    (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            // A negative scroll vector towards the last item means positions grow towards the
            // start, which marks a reversed layout.
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }
        // Moves at most one step: with the start view at position 4, a forward fling targets 5, or
        // 3 in a reversed layout; any other fling returns 4.
        return reverseLayout
                ? (forwardDirection ? currentPosition - 1 : currentPosition)
                : (forwardDirection ? currentPosition + 1 : currentPosition);
    }
}
