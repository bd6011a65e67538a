package com.base.locationlib;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the location library's events through Track, on the page "location".
 */
public class LocationTracker {
    private static final String PAGE = "location";

    public static void track(String event, String msg) {
        track(event, new ExtensionBuilder().setParams("message", msg).build());
    }

    public static void track(String event, Map<String, String> extension) {
        try {
            Track.getInstance().reportProductEvent(PAGE, event, extension);
        } catch (Throwable ignored) {
        }
    }

    public static class ExtensionBuilder {
        private final HashMap<String, String> params = new HashMap<>();

        public ExtensionBuilder setParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return params;
        }
    }
}
