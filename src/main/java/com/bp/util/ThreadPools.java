/*
 * Holds two process-wide executors sharing one NamedThreadFactory: an unbounded cached pool and a
 * bounded ThreadPoolExecutor sized from the CPU count. Both are created when the class loads and
 * are never shut down here.
 */
package com.bp.util;

import android.os.Build;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is the CPU count minus one, kept between 2 and 4: 8 CPUs give 4 core and 17
     * maximum threads, 2 CPUs give 2 core and 5 maximum.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    private static final ExecutorService cachedExecutor = Executors.newCachedThreadPool(threadFactory);

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
    private static final Executor threadPoolExecutor;

    static {

        // Threads beyond the core size start only once the 128-slot queue is full; with the queue
        // full and the maximum reached, the default policy rejects the task with
        // RejectedExecutionException. Core threads also end after 30 idle seconds.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                workQueue, threadFactory);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            executor.allowCoreThreadTimeOut(true);
        }
        threadPoolExecutor = executor;

        Log.i("diy", "thread pool CPU COUNT=" + CPU_COUNT + "|" + "core thread size=" + CORE_POOL_SIZE + "|max pool size=" + MAX_POOL_SIZE);
    }


    public static Executor getCachedExecutor() {
        return cachedExecutor;
    }


    public static Executor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
}
