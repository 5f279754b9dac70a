/*
 * Shows a full-screen update prompt in a PopupWindow that offers to open the store page for the
 * running app's own package. The constructor builds the window. showPopWindow displays it centred
 * and posts a timed close on the parent view. The two buttons, a tap on the content and the timer
 * all close the window through dismiss, which does nothing while the hosting Activity is finishing
 * or destroyed.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bp.util.DeviceUtils;
import com.bp.util.Logger;

import live.wallpaper.t910000651.R;

public class PopVersionUpdate {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Holds the Runnable from the latest showing, so the next show can remove it from the parent
     * view's queue.
     */
    private Runnable autoDismiss;

    public PopVersionUpdate(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void dismiss() {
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
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_verson, null, false);
            contentView.findViewById(R.id.tv_update_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Uses the context's own package name, so it always opens this app's page,
                    // then closes the prompt.
                    DeviceUtils.openAppPage(context,context.getPackageName());
                    dismiss();
                }
            });

            contentView.findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });

            // A tap on the content root itself, rather than on either button, also closes the
            // prompt.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
            
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    public void showPopWindow(final View parentView) {
        try {
            Logger.error("show loading pop start");
            // A null context or parent aborts before anything is shown or the timer is posted.
            if (context == null || parentView == null) {
                Logger.error("show loading pop check params context=" + context + "| parentview=" + parentView);
                return;
            }
            // A call while the window is showing returns early, leaving the first timer in place.
            if (popupWindow != null && popupWindow.isShowing()) {
                Logger.error("show loading pop is showing");
                return;
            }
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            // Closes automatically 15 * 1000 = 15000 ms after showing. The earlier showing's timer
            // is cancelled, so it cannot close this showing early.
            parentView.removeCallbacks(autoDismiss);
            // A new Runnable for each showing; because it goes through dismiss, a timer that fires
            // once the Activity is finishing closes nothing.
            autoDismiss = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
            parentView.postDelayed(autoDismiss, 15 * 1000);
            Logger.info("show loading pop end");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
