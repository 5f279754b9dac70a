package com.bp.util;

import android.os.Process;
import android.util.Log;

class PriorityRunnable implements Runnable {

    private final NamedThreadFactory owner;
    private final Runnable task;

    PriorityRunnable(final NamedThreadFactory owner, final Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Sets both the Linux niceness and the Java priority before the task runs. Throwables
            // from the task are logged and then swallowed so the worker thread survives.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Thread.currentThread().setPriority(4);
            this.task.run();
        }
        catch (final Throwable t) {
            Log.e("PriorityRunnable", "task failed", t);
        }
    }
}
