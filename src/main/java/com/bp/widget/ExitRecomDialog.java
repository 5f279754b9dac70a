/*
 * Shows a full-screen popup recommending another app, filled from a RecommdModel and two optional
 * bitmaps, and reports its cancel and download buttons to a PopListener. showPopWindow builds a
 * fresh PopupWindow on each call, replacing the previous reference, then centres it over the
 * window holding parentView.
 */
package com.bp.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.model.RecommdModel;
import com.bp.util.ImageLoadUtils;

import live.wallpaper.t910000651.R;

public class ExitRecomDialog {
    private PopupWindow popupWindow;
    private final PopListener mpopListener;


    public ExitRecomDialog(final PopListener popListener) {
        mpopListener = popListener;

    }

    /**
     * initPopupWindow must run first, because it creates the PopupWindow shown on the next line.
     */
    public void showPopWindow(Activity activity, View parentView, RecommdModel recModel, Bitmap icon, Bitmap recommdIcon) {
        //此处view可替换为需要进行定位的控件（比如某个按钮的引用）
        initPopupWindow(activity, parentView, recModel, icon, recommdIcon);
        //设置popWindow的显示位置
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * The code point lies above the Basic Multilingual Plane, so toChars returns a surrogate pair
     * and the string has length 2.
     */
    private String emoji_fire= new String(Character.toChars(0x1F525));

    private void initPopupWindow(Activity activity, View parentView, RecommdModel recModel, Bitmap icon,
                                 Bitmap recommdIcon) {

        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View main = inflater.inflate(R.layout.w_poprecomm, null, false);
        popupWindow = new PopupWindow(main, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        ImageView iv_recomm_icon= (ImageView) main.findViewById(R.id.iv_recomm_icon);
        ImageView iv_recomm_large= (ImageView) main.findViewById(R.id.iv_recomm_large);

        TextView tv_recomm_title= (TextView) main.findViewById(R.id.tv_recomm_title);
        TextView tv_recomm_content= (TextView) main.findViewById(R.id.tv_recomm_content);


        // An empty or null model title falls back to this fixed text; both forms begin with two
        // copies of the symbol.
        String title =  emoji_fire+emoji_fire+"Simple but Stylish!";
        if(TextUtils.isEmpty(recModel.title)){
            tv_recomm_title.setText(title);
        }else {
            tv_recomm_title.setText(emoji_fire+emoji_fire+recModel.title);
        }
        tv_recomm_content.setText(emoji_fire+recModel.desc);

        // A supplied bitmap is used directly; otherwise ImageLoadUtils loads from the model's
        // path. The large image follows the same rule with recomPath.
        if (icon != null) {
            iv_recomm_icon.setImageBitmap(icon);
        } else {
            ImageLoadUtils.loadDefaultAppImage(iv_recomm_icon,recModel.iconPath);
        }

        if (recommdIcon != null) {
            iv_recomm_large.setImageBitmap(recommdIcon);
        } else {
            ImageLoadUtils.loadDefaultAppImage(iv_recomm_large,recModel.recomPath);
        }

        // Both buttons only notify the listener; neither dismisses the popup here.
        main.findViewById(R.id.iv_recomm_cancel).setOnClickListener(new android.view.View.OnClickListener() {

            @Override

            public void onClick(View v) {
                mpopListener.onCancelClick();
            }

        });

        main.findViewById(R.id.bt_recomm_download).setOnClickListener(new android.view.View.OnClickListener() {

            @Override

            public void onClick(View v) {
                mpopListener.onDownloadClick();
            }

        });


        //设置让popwindow的window能获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击窗口外焦点是否消失
        popupWindow.setOutsideTouchable(false);
        //设置能否接听焦点
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        //取消监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //取消窗口
                popupWindow.dismiss();
            }

        });
    }



    /**
     * Callback for the two buttons; implementations decide what cancelling and downloading do.
     */
    public interface PopListener {

        public void onCancelClick();

        public void onDownloadClick();
    }
}
