package com.bp.common.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.bp.R;

/**
 * 基础的activity，集成了开启、关闭activity等基本操作
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * 接收消息的handler
     */
    public Handler handler = new ActivityHandler(this);

    /**
     * 开启新的activity，并带有切换动画
     *
     * @param activity 要开启的activity类
     */
    public void openActivity(Class activity) {
        // Starts the target activity, then sets the slide-in animation; overridePendingTransition
        // must follow startActivity to apply to this transition.
        startActivity(new Intent(this, activity));
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out_none);
    }

    /**
     * 关闭activity，并带有切换动画
     */
    public void closeActivity() {
        // finish comes first so the following animation override applies to the closing
        // transition: the screen below stays and the closing one slides out to the right.
        finish();
        overridePendingTransition(R.anim.activity_out_none, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Hook for messages posted to handler; the default ignores them, and subclasses override it to
     * react.
     */
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
