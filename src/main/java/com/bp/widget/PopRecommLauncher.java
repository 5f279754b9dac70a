/*
 * Shows a full-screen PopupWindow holding a supplied bitmap, a close control and a go button, and
 * reports which control was pressed. The constructor stores the bitmap and builds the window at
 * once; showPopWindow only displays it. Both controls close through dimiss first and then call the
 * matching LauncherRecommPopListener method, if one is set.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bp.util.Logger;

import live.wallpaper.t910000651.R;

/**
 * 引导启动器弹框
 */
public class PopRecommLauncher {

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * May be null; both click handlers check it before calling.
     */
    private LauncherRecommPopListener listener;
    private Bitmap recommBitmap;

    /**
     * The bitmap must be stored before initPopupWindow runs, because that method puts it into the
     * image view.
     */
    public PopRecommLauncher(Context context, Bitmap bitmap) {
        this.context = context;
        this.recommBitmap = bitmap;
        initPopupWindow();
    }

    /**
     * Skips closing when the context is an Activity that is finishing or destroyed; exceptions are
     * printed and swallowed.
     */
    public void dimiss() {
        try {
            if (context != null && (context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void initPopupWindow() {
        try {
            contentView = LayoutInflater.from(context).inflate(R.layout.w_pop_launcher_recom, null, false);
            contentView.findViewById(R.id.launcher_recomm_pop_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The listener is called even when dimiss skipped closing because the Activity
                    // was finishing.
                    dimiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            ((ImageView) contentView.findViewById(R.id.iv_launcher_recomm_pop)).setImageBitmap(recommBitmap);

            contentView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Same order as the close control: close the window first, then report
                    // onGoLauncher.
                    dimiss();
                    if (listener != null) {
                        listener.onGoLauncher();
                    }
                }
            });
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // No dismiss listener is set on this window, so a dismissal by outside touch reaches
            // neither listener method.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    public void setListener(LauncherRecommPopListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(final View parentView, String packageName) {
        try {
            Logger.error("show loading pop start");
            // packageName is only tested for null here; a null value blocks the show.
            if (context == null || parentView == null || packageName == null) {
                Logger.error("show loading pop check params context=" + context + "| parentview=" + parentView
                        + "| packageName=" + packageName);
                return;
            }
            // A second call while the window is showing is ignored.
            if (popupWindow != null && popupWindow.isShowing()) {
                Logger.error("show loading pop is showing");
                return;
            }
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            Logger.info("show loading pop end");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the window has been asked to close: onDismiss for the close control,
     * onGoLauncher for the go button.
     */
    public interface LauncherRecommPopListener {
        void onDismiss();

        void onGoLauncher();
    }
}
