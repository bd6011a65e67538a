/*
 * Builds the thread pools that run download tasks, each with a bounded queue, a drop-oldest
 * overflow policy and numbered thread names. Outside code can get a pool only through newInstance,
 * which always applies these settings.
 */
package com.http.lib.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTaskPool extends ThreadPoolExecutor {

    /**
     * Under ThreadPoolExecutor rules, threads beyond the 4 core ones are added only once the queue
     * is full, so up to 4 downloads run at once until 200 tasks are waiting.
     */
    private static final int DEFAULT_CORE_POOL_SIZE = 4;
    private static final int DEFAULT_MAX_POOL_SIZE = 10;
    /**
     * Idle threads above the core count exit after 3000 ms.
     */
    private static final long DEFAULT_KEEP_ALIVE_TIME = 3000L;

    /**
     * With 10 threads busy and 200 tasks queued, DiscardOldestPolicy drops the longest-waiting
     * task and retries the new one. A dropped task's run is never called, so it sends no
     * notification.
     */
    private static final int MAX_WORK_QUEUE_CAPACITY = 200;

    static DownloadTaskPool newInstance() {
        return newInstance(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE, DEFAULT_KEEP_ALIVE_TIME);
    }

    static DownloadTaskPool newInstance(int corePoolSize, int maximumPoolSize, long keepAlive) {
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(MAX_WORK_QUEUE_CAPACITY);
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        return new DownloadTaskPool(
                corePoolSize,
                maximumPoolSize,
                keepAlive,
                TimeUnit.MILLISECONDS,
                queue,
                new ThreadFactory() {

                    // Starts at 1, so threads are named "editor-download-#1", "editor-download-#2"
                    // and so on.
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, "editor-download-" + "#" + mCount.getAndIncrement());
                    }
                },
                handler
        );

    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    private DownloadTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}
