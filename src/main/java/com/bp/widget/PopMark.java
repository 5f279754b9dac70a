/*
 * Shows a full-screen rating prompt in a PopupWindow that lights five stars one after another and
 * opens an app page when the user submits. The constructor inflates the layout and wires every
 * view once. showPopWindow then displays the window, stores the package name that the submit
 * button later opens, resets the star images and starts the first star animation. Each animation's
 * end listener starts the next one, up to the fifth. A Callback set through setListener gets
 * onStop when the window is shown and onStart whenever it is dismissed, by any route.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.lifecycle.Callback;
import com.bp.util.DeviceUtils;
import com.bp.util.EventTracker;
import com.bp.util.Logger;

import live.wallpaper.t910000651.R;

public class PopMark {

    /**
     * Used to inflate the layout, load the animations and open the app page; dimiss also checks it
     * when it is an Activity.
     */
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private ImageView iv_close;
    /**
     * Set by each showPopWindow and read only when submit is clicked, so the button opens the
     * package from the latest show.
     */
    private String packageName;
    private ImageView iv_face;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private ImageView iv_star5;
    /**
     * Five separate Animation instances loaded from the same resource, so each can carry its own
     * end listener; star N's end starts star N+1.
     */
    private Animation starAnim1;
    private Animation starAnim2;
    private Animation starAnim3;
    private Animation starAnim4;
    private Animation starAnim5;
    private TextView btnSbumit;
    private LinearLayout llStar;
    /**
     * May be null: it is told onStop on show and onStart on dismiss, and both calls are guarded.
     */
    private Callback listener;

    public PopMark(Context context) {
        this.context = context;
        initPopupWindow();
    }

    /**
     * Does nothing when the context is an Activity that is finishing or destroyed; any exception
     * from the dismiss call is printed and swallowed.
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

    /**
     * Runs once from the constructor; an Exception or Error part way through is printed and leaves
     * only the fields set so far, possibly with popupWindow still null.
     */
    public void initPopupWindow() {
        try {
            contentView = LayoutInflater.from(context).inflate(R.layout.w_pop_mark, null, false);
            iv_face = (ImageView) contentView.findViewById(R.id.iv_face);
            btnSbumit = (TextView) contentView.findViewById(R.id.tv_submit);
            btnSbumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the page for the package stored by the latest showPopWindow, records a
                    // tracking event, then closes through dimiss, which in turn fires the dismiss
                    // listener.
                    DeviceUtils.openAppPage(context, packageName);
                    EventTracker.trackEvent("LWP_MainPage", "Mark_Click", null, 0L);
                    dimiss();
                }
            });
            llStar = (LinearLayout) contentView.findViewById(R.id.ll_star);
            iv_star1 = (ImageView) contentView.findViewById(R.id.star1);
            iv_star2 = (ImageView) contentView.findViewById(R.id.star2);
            iv_star3 = (ImageView) contentView.findViewById(R.id.star3);
            iv_star4 = (ImageView) contentView.findViewById(R.id.star4);
            iv_star5 = (ImageView) contentView.findViewById(R.id.star5);

            starAnim1 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim2 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim3 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim4 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            starAnim5 = AnimationUtils.loadAnimation(context, R.anim.star_anim);
            // Start of the chain: when star 1's animation ends, the face shows the two-star image
            // and star 2 turns yellow and animates; the next three listeners do the same for stars
            // 3 to 5.
            starAnim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.twostar);
                    iv_star2.setImageResource(R.drawable.star_yellow);
                    iv_star2.startAnimation(starAnim2);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            starAnim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.threestar);

                    iv_star3.setImageResource(R.drawable.star_yellow);
                    iv_star3.startAnimation(starAnim3);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            starAnim3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_face.setImageResource(R.drawable.fourstar);
                    iv_star4.setImageResource(R.drawable.star_yellow);
                    iv_star4.startAnimation(starAnim4);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            starAnim4.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Fourth link: the face reaches the five-star image and star 5 starts the last
                    // animation.
                    iv_face.setImageResource(R.drawable.fivestar);

                    iv_star5.setImageResource(R.drawable.star_yellow);
                    iv_star5.startAnimation(starAnim5);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            starAnim5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                // End of the chain: nothing follows the fifth star, so the face stays on the
                // five-star image.
                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Closes directly, without dimiss's Activity check; the dismiss listener still
                    // runs.
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }

            });
            // Sized to fill the parent in both dimensions.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Fires after every dismissal, from submit, the close icon, dimiss or an outside
            // touch, and reports each one to the listener as onStart.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            // A non-null background together with outside touchability lets a touch outside the
            // content dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Both listeners read this field when they fire, so it can be set before or after showing.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void showPopWindow(final View parentView, String packageName) {
        try {
            Logger.error("show loading pop start");
            // A null argument aborts before the window, the listener or the stars are touched.
            if (context == null || parentView == null || packageName == null) {
                Logger.error("show loading pop check params context=" + context + "| parentview=" + parentView
                        + "| packageName=" + packageName);
                return;
            }
            // A second call while the window is showing returns early, so the animation is not
            // restarted and the listener gets no extra onStop.
            if (popupWindow != null && popupWindow.isShowing()) {
                Logger.error("show loading pop is showing");
                return;
            }
            // Shown centred in parentView's window; the listener's onStop comes only after this
            // call returns without throwing.
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            if (listener != null) {
                listener.onStop();
            }
            this.packageName = packageName;
            // An earlier show left all five stars lit, so the chain starts again from one star.
            iv_face.setImageResource(R.drawable.star_yellow);
            // Stars 2 to 5 go back to the placeholder image so the chain can turn them yellow
            // again one by one.
            iv_star2.setImageResource(R.drawable.bpic_default_app_list);
            iv_star3.setImageResource(R.drawable.bpic_default_app_list);
            iv_star4.setImageResource(R.drawable.bpic_default_app_list);
            iv_star5.setImageResource(R.drawable.bpic_default_app_list);
            // Only star 1 is started here; its end listener drives the rest.
            iv_star1.startAnimation(starAnim1);
            Logger.info("show loading pop end");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
