package com.gs.android.base.utils;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes named events between SDK parts: one listener per key; an event for a key with no
 * listener is dropped. The listener runs on the thread that raises the event.
 */
public class GlobalCallbackManager {

    public interface DataCallback {
        void callback(Bundle data);
    }

    public interface GlobalCallback {
        void callback(String key, Bundle data);
    }

    private static volatile GlobalCallbackManager instance;

    private final Map<String, DataCallback> callbacks = new ConcurrentHashMap<>();

    private final GlobalCallback dispatcher = (key, data) -> {
        DataCallback callback = key == null ? null : callbacks.get(key);
        if (callback != null) {
            callback.callback(data);
        }
    };

    private GlobalCallbackManager() {
    }

    public static GlobalCallbackManager getInstance() {
        if (instance == null) {
            synchronized (GlobalCallbackManager.class) {
                if (instance == null) {
                    instance = new GlobalCallbackManager();
                }
            }
        }
        return instance;
    }

    public void registerCallback(String key, DataCallback callback) {
        callbacks.put(key, callback);
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }

    public GlobalCallback getCallback() {
        return dispatcher;
    }
}
