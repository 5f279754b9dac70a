/*
 * Shows the text as a long toast with the main activity as context; a toast needs a looper thread
 * such as the UI thread.
 */
package com.prisanex.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final ActMainActivity activity;
    final CharSequence text;

    ToastRunnable(ActMainActivity act, CharSequence text) {
        this.activity = act;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
