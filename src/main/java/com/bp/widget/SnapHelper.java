/*
 * Installs itself as both the fling listener and a scroll listener of one RecyclerView. A fling
 * goes through findTargetSnapPosition and createSnapScroller. When scrolling goes idle after a
 * drag or movement, findSnapView and calculateDistanceToFinalSnap decide whether to scroll again
 * or report the page. The scrolled flag links the two listener callbacks, and subclasses supply
 * the four abstract methods.
 */
package com.bp.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a RecyclerView to one page: a fling moves to the page the subclass picks, and when the
 * scrolling stops the nearest page is brought to its snap position. The listener hears when the
 * user starts dragging, when a page has settled, and when a fling goes past the last page.
 */
public abstract class SnapHelper extends RecyclerView.OnFlingListener {

    protected RecyclerView mRecyclerView;
    private PageChangeListener listener;
    /**
     * Set by a drag or any nonzero scroll and cleared when the idle handler runs. The settle
     * scroll that snapToTargetExistingView starts sets it again, so its idle state leads to one
     * more check, which finds a zero distance and reports the page.
     */
    private boolean scrolled;

    public interface PageChangeListener {
        void onPageScroll();

        void onPageSelect(int position);

        void onLastPage();
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Settling after any drag reports the page, even when nothing scrolled.
                scrolled = true;
                if (listener != null) {
                    listener.onPageScroll();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // Attaching the same view again does nothing, so the listeners are never added twice.
        if (mRecyclerView == recyclerView) {
            return;
        }
        // The previous view is released first, so it stops snapping.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(scrollListener);
            mRecyclerView.setOnFlingListener(this);
            // Aligns the page shown right away; if it is already aligned, a listener set before
            // this call hears its position.
            snapToTargetExistingView();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Returning false lets RecyclerView run its own fling.
        if (layoutManager == null || mRecyclerView.getAdapter() == null) {
            return false;
        }
        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        // A speed above the minimum on either axis counts; a slower fling returns false and the
        // idle handler snaps afterwards.
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(layoutManager, velocityX, velocityY);
    }

    private boolean snapFromFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // A target at or past getItemCount, such as 5 with 5 items, means the fling ran past the
        // end, so onLastPage fires and RecyclerView's own fling proceeds.
        if (targetPosition >= layoutManager.getItemCount()) {
            if (listener != null) {
                listener.onLastPage();
            }
            return false;
        }
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        // A subclass may return null to decline the snap, which leaves the fling to RecyclerView.
        LinearSmoothScroller smoothScroller = createSnapScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }
        smoothScroller.setTargetPosition(targetPosition);
        // Returning true consumes the fling; when the smooth scroll ends, its idle state goes
        // through the handler that reports the page.
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    /**
     * Called on attach and whenever scrolling stops after a drag or movement.
     */
    void snapToTargetExistingView() {
        if (mRecyclerView == null || mRecyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] distance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // A nonzero distance starts a settle scroll whose idle state calls back here; only a view
        // already in place is reported.
        if (distance[0] != 0 || distance[1] != 0) {
            mRecyclerView.smoothScrollBy(distance[0], distance[1]);
        } else if (listener != null) {
            listener.onPageSelect(layoutManager.getPosition(snapView));
        }
    }

    /**
     * Returns the x and y pixel distances from the view's current place to its snap place;
     * snapToTargetExistingView reads indexes 0 and 1 of the result.
     */
    @Nullable
    public abstract int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                                       @NonNull View targetView);

    /**
     * null means there is no page to snap to, and snapToTargetExistingView then does nothing.
     */
    @Nullable
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    /**
     * snapFromFling treats NO_POSITION as a refusal and a value at or past getItemCount as the end
     * of the list.
     */
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                               int velocityY);

    /**
     * The scroller gets the target position and is started on the layout manager; null leaves the
     * fling unhandled.
     */
    protected abstract LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager);
}
