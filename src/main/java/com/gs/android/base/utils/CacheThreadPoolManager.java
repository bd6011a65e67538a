package com.gs.android.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for the SDK's background work.
 */
public class CacheThreadPoolManager {

    private static volatile CacheThreadPoolManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private CacheThreadPoolManager() {
    }

    public static CacheThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (CacheThreadPoolManager.class) {
                if (instance == null) {
                    instance = new CacheThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
