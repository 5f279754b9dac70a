/*
 * Keeps the main screen in step with the wallpaper pager. Reaching the last page opens the
 * category panel, scrolling resets state and hides the apply control, and selecting a page updates
 * the current index, the apply control and the banner icon. Ad pages are tracked through
 * bannerSpan, so the cover over the native ad view is hidden while the ad page is selected and
 * shown again when a neighbouring page is selected.
 */
package com.prisanex.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.activity.adapter.ResPreAdapter;
import com.bp.util.Logger;
import com.bp.widget.SnapHelper;

import live.wallpaper.t910000651.R;

class WallpaperPageListener implements SnapHelper.PageChangeListener {

    final ActMainActivity activity;

    WallpaperPageListener(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onLastPage() {
        activity.openClassifyPanel(1);
    }

    @Override
    public void onPageScroll() {
        activity.resetState();
        activity.findViewById(R.id.re_aplay).setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onPageSelect(int position) {
        if (activity.wallpaperList.size() == 0) {
            return;
        }
        // Maps the pager position onto the list: position 7 with 5 wallpapers gives index 2.
        int positionNum = position % activity.wallpaperList.size();
        activity.previousIndex = activity.currentIndex;
        activity.currentIndex = positionNum;
        // onReady runs only when the index changed, so selecting the same page again does not
        // repeat it.
        if (activity.previousIndex != activity.currentIndex) {
            activity.onReady();
        }
        // bannerSpan holds the last selected ad page, and landing one page to either side of it
        // shows its cover again. The holder is null when that page is not laid out, and the
        // instanceof check then fails.
        if (Math.abs(activity.bannerSpan - activity.currentIndex) == 1) {
            Logger.info("rvbanner cover native ad");
            RecyclerView.ViewHolder nativeHolder = activity.bannerRecycler.findViewHolderForAdapterPosition(activity.bannerSpan);
            if (nativeHolder instanceof ResPreAdapter.GoogleAdHolder) {
                ((ResPreAdapter.GoogleAdHolder) nativeHolder).cover.setVisibility(View.VISIBLE);
            }
        }
        // isAd 0 marks a normal wallpaper; wallpaperType 0 picks the still image icon and text,
        // and any other value picks the live one.
        if (activity.wallpaperList.get(activity.currentIndex).isAd == 0) {
            activity.findViewById(R.id.re_aplay).setVisibility(View.VISIBLE);
            activity.fadeAnimation.setDuration(1000);
            activity.findViewById(R.id.re_aplay).startAnimation(activity.fadeAnimation);

            if (activity.wallpaperList.get(activity.currentIndex).wallpaperType == 0) {
                activity.bannerIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.bpic_app_picicon));
                activity.lockText.setText("the wallpaper");
            } else {
                activity.bannerIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.bpic_app_move_picicon));
                activity.lockText.setText("the live  wallpaper");
            }
            activity.bannerIcon.setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.re_aplay).setVisibility(View.GONE);
            activity.bannerIcon.setVisibility(View.GONE);
            activity.bannerSpan = activity.currentIndex;
            RecyclerView.ViewHolder nativeHolder = activity.bannerRecycler.findViewHolderForAdapterPosition(activity.bannerSpan);
            if (nativeHolder instanceof ResPreAdapter.GoogleAdHolder) {
                ((ResPreAdapter.GoogleAdHolder) nativeHolder).cover.setVisibility(View.GONE);
            }
        }
        activity.showCurrentWallpaper();
    }
}
