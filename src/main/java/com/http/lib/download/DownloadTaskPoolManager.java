/*
 * Holds the single download pool behind a lazily created, double-checked singleton. start submits
 * tasks and swaps in a new pool if the current one was shut down. release shuts the pool down and
 * clears the singleton, so the next getInstance builds a fresh pool with default sizes.
 */
package com.http.lib.download;

import java.util.concurrent.TimeUnit;

public class DownloadTaskPoolManager {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private volatile static DownloadTaskPoolManager sManager;

    private DownloadTaskPool mDownloadPool;

    private DownloadTaskPoolManager() {
        mDownloadPool = DownloadTaskPool.newInstance();
    }

    static DownloadTaskPoolManager getInstance() {
        if (sManager == null) {
            synchronized (DownloadTaskPoolManager.class) {
                if (sManager == null) {
                    sManager = new DownloadTaskPoolManager();
                }
            }
        }
        return sManager;
    }

    int getCorePoolSize() {
        return mDownloadPool.getCorePoolSize();
    }

    void setCorePoolSize(int corePoolSize) {
        mDownloadPool.setCorePoolSize(corePoolSize);
    }

    int getMaxPoolSize() {
        return mDownloadPool.getMaximumPoolSize();
    }

    void setMaxPoolSize(int maxPoolSize) {
        mDownloadPool.setMaximumPoolSize(maxPoolSize);
    }

    long getKeepAliveTime() {
        return mDownloadPool.getKeepAliveTime(TimeUnit.MILLISECONDS);
    }

    void setKeepAliveTime(long keepAliveTime) {
        mDownloadPool.setKeepAliveTime(keepAliveTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes the same class lock as release, and goes through getInstance so a call on a released
     * manager still submits to a live pool.
     */
    void start(DownloadTask task) {
        synchronized (DownloadTaskPoolManager.class) {
            DownloadTaskPoolManager manager = getInstance();
            manager.initExecutorIfNeed();
            manager.mDownloadPool.execute(task);
        }
    }

    /**
     * Removes only a task that is still queued; a running task keeps running.
     */
    void remove(DownloadTask task) {
        mDownloadPool.remove(task);
    }

    /**
     * shutdown refuses new tasks but lets queued and running ones finish; sizes set through the
     * setters are not carried to the next pool.
     */
    void release() {
        synchronized (DownloadTaskPoolManager.class) {
            mDownloadPool.shutdown();
            sManager = null;
        }
    }

    private void initExecutorIfNeed() {
        if (mDownloadPool.isShutdown()) {
            mDownloadPool = DownloadTaskPool.newInstance();
        }
    }
}
