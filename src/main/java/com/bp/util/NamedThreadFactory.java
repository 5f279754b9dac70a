/*
 * Creates threads for the shared pools in ThreadPools, each running its task inside a
 * PriorityRunnable that lowers priority and logs failures. Threads are named "AsyncTask #1",
 * "AsyncTask #2" and so on; the atomic counter keeps names distinct across concurrent calls and
 * across every pool sharing this factory.
 */
package com.bp.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        final PriorityRunnable priorityRunnable = new PriorityRunnable(this, r);
        return new Thread(priorityRunnable, "AsyncTask #" + this.threadCount.getAndIncrement());
    }
}
