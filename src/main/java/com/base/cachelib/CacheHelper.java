package com.base.cachelib;

import com.base.cachelib.core.provider.SharedPreferencesProvider;
import com.base.cachelib.utils.ConvertUtils;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Disk cache kept in the SharedPreferences file named by CacheInstaller. Each value is stored
 * together with the moment it expires; an expired value reads as null and is removed.
 */
public class CacheHelper {

    private static volatile CacheHelper INSTANCE;

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (CacheHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * @param expire how long the value lives; 0 or less keeps it until it is overwritten
     * @param unit   the unit of expire; null means milliseconds
     */
    public void putDiskCache(String key, Serializable value, long expire, TimeUnit unit) {
        long expireAt = -1L;
        if (expire > 0) {
            expireAt = System.currentTimeMillis()
                    + (unit == null ? expire : unit.toMillis(expire));
        }
        // A new provider each time, so a context given to CacheInstaller after this helper was
        // first touched is still picked up.
        new SharedPreferencesProvider().putSerializable(key, new Entry(value, expireAt));
    }

    /**
     * Null when the key is missing, expired, or holds a value of another class.
     */
    public <T> T getDiskCache(String key, Class<T> clazz) {
        SharedPreferencesProvider provider = new SharedPreferencesProvider();
        Entry entry = provider.getSerializable(key, Entry.class);
        if (entry == null) {
            return null;
        }
        if (entry.expireAt > 0 && System.currentTimeMillis() >= entry.expireAt) {
            provider.remove(key);
            return null;
        }
        return clazz.isInstance(entry.value) ? clazz.cast(entry.value) : null;
    }

    private static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        final Serializable value;
        final long expireAt;

        Entry(Serializable value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }
}
