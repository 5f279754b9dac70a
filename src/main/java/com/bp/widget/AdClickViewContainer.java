/*
 * Relative layout that makes itself clickable only when a touch starts on one of its registered
 * views. On each ACTION_DOWN it tests the raw screen position against the on-screen bounds of
 * every view added through addClickView and sets its own enabled and clickable state to match;
 * parentViewCanIntercepter offers callers the same test as a boolean.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdClickViewContainer extends RelativeLayout{

    private List<View> canClickViewList =new ArrayList<>();

    public AdClickViewContainer(Context context) {
        super(context);
    }

    public AdClickViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdClickViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Compares raw screen coordinates with the view's screen position, edges included; a view at
     * (100,200) sized 50x40 contains a touch at (150,240) but not one at (151,240).
     */
    private boolean inRangeOfView(View view, MotionEvent ev){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if(ev.getRawX() < x
                || ev.getRawX() > (x + view. getWidth())
                || ev.getRawY() < y
                || ev.getRawY() > (y + view. getHeight())){
            return false;
        }
        return true;
    }
    /**
     * An empty list disables the container; otherwise the first registered view that contains the
     * touch enables it.
     */
    private void setCanClick(MotionEvent ev){
        if(canClickViewList.size() == 0){
            setEnabled(false);
            setClickable(false);
            return;
        }
        boolean isClickView = false;
        for(View v1 : canClickViewList){
            if(inRangeOfView(v1,ev)){
                isClickView = true;
                Logger.info("ad click : click view ");
                break;
            }
        }
        if(isClickView){
            setEnabled(true);
            setClickable(true);
        }else{
            setClickable(false);
            setEnabled(false);
        }
    }
    /**
     * Views stay registered for the container's lifetime; adding the same view twice only repeats
     * its test.
     */
    public void addClickView(View view){
        canClickViewList.add(view);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if(action == MotionEvent.ACTION_DOWN){
            setCanClick(ev);
        }
        // Only the enabled and clickable state changes here; interception itself is still decided
        // by RelativeLayout.
        return super.onInterceptTouchEvent(ev);
    }
    //触点不在任何可点击view范围内时，交给父类处理
    public boolean parentViewCanIntercepter(MotionEvent event){
        boolean b= true;
        if(canClickViewList.size() == 0){
            return true;
        }else{
           for(View v : canClickViewList){
               if(inRangeOfView(v,event)){
                   b = false;
                   break;
               }
           }
        }

        return  b;
    }
}
