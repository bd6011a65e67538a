package com.base.cachelib;

import android.content.Context;

/**
 * Holds the application context the cache library works over, and the name and mode of its
 * SharedPreferences file. Until init is called the context is null and the caches do nothing.
 */
public class CacheInstaller {

    private static final String SHARED_PREF_CACHE_NAME = "base_cache";

    private static volatile CacheInstaller INSTANCE;

    private Context globeContext;

    private CacheInstaller() {
    }

    public static CacheInstaller getInstance() {
        if (INSTANCE == null) {
            synchronized (CacheInstaller.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheInstaller();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Only the application context is kept, so an activity passed here is not held on to.
     */
    public void init(Context context) {
        if (context != null) {
            globeContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    public Context getGlobeContext() {
        return globeContext;
    }

    public String getSharedPrefCacheName() {
        return SHARED_PREF_CACHE_NAME;
    }

    public int getSharedPrefCacheMode() {
        return Context.MODE_PRIVATE;
    }
}
