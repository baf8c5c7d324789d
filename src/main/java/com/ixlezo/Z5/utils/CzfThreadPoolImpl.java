/*
 * Keeps three static executors shared by the whole process. A single-thread executor runs
 * submitted tasks one at a time in submission order and returns a Future. A five-thread pool
 * handles network work and a ten-thread pool handles other work, and both name their threads
 * through one shared factory.
 */
package com.ixlezo.Z5.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CzfThreadPoolImpl {

    /**
     * The network pool's bounded queue of 10; the other pool has a queue of its own.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);


    /**
     * One factory serves both pools, so the thread numbers run on across them: "CzfThreadPool
     * thread:0", "…:1" and so on.
     */
    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CzfThreadPool thread:" + integer.getAndIncrement());
        }
    };

    private static ExecutorService ioSingleThreadPool = Executors.newSingleThreadExecutor();

    private static int KEEP_ALIVE_TIME = 1000;
    /**
     * Core and maximum size are both 5, so at most 5 tasks run and 10 wait. An eleventh waiting
     * task is refused by the default abort policy with RejectedExecutionException.
     */
    private static ThreadPoolExecutor netThreadPool =
            new ThreadPoolExecutor(5, 5, KEEP_ALIVE_TIME * 10,
                    TimeUnit.MILLISECONDS, workQueue, threadFactory);

    /**
     * With 10 threads and a queue of 10, up to 20 tasks can be accepted before execute rejects
     * one.
     */
    private static ThreadPoolExecutor otherThreadPool =
            new ThreadPoolExecutor(10, 10, KEEP_ALIVE_TIME * 10,
                    TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(10), threadFactory);

    // 单线程池
    public static Future ioExecute(Runnable runnable) {
        // submit keeps any exception thrown by the task inside the returned Future instead of
        // letting it escape on the worker thread.
        return ioSingleThreadPool.submit(runnable);
    }

    // 网络请求线程池
    public static void netExecute(Runnable runnable) {
        netThreadPool.execute(runnable);
    }

    // 其他任务并行线程池
    public static void otherExecute(Runnable runnable) {
        otherThreadPool.execute(runnable);
    }
}
