/*
 * Static relay that hands named void method calls to a single listener, set by the wallpaper
 * service and reset to the no-op NULL listener by relase.
 */
package com.bp.coc.extra;

import android.util.Log;

public class InsideMethodHelper{

    private static OnMethodInsideListener mListener = OnMethodInsideListener.NULL;

    public static void relase(){
        mListener = OnMethodInsideListener.NULL;
    }

    public static void runMethodGetVoid(String methorName, String[] parms){
        Log.i("devuser","methorName:"+methorName+",parms:"+parms);
        mListener.runInsideMethodGetVoid(methorName, parms);
    }

    public static void setMethodRunListener(OnMethodInsideListener l){
        mListener = l;
    }

}
