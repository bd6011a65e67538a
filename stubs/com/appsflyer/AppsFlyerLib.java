// Stand-in for the AppsFlyer attribution SDK's entry point: keeps the key, user id, consent and logged events in memory.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** One logged event: its name and its values. */
    public static class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private String devKey;
    private String customerUserId;
    private AppsFlyerConsent consent;
    private boolean started;
    private final List<LoggedEvent> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public synchronized AppsFlyerLib init(String key, Object conversionListener, Context context) {
        devKey = key;
        return this;
    }

    public synchronized void setConsentData(AppsFlyerConsent consentData) {
        consent = consentData;
    }

    public synchronized void start(Context context) {
        started = devKey != null;
    }

    /** The device id the SDK would assign, derived from the dev key and the app's package. */
    public synchronized String getAppsFlyerUID(Context context) {
        return UUID.nameUUIDFromBytes((devKey + ":" + context.getPackageName()).getBytes()).toString();
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new LoggedEvent(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized String getCustomerUserId() {
        return customerUserId;
    }

    public synchronized AppsFlyerConsent getConsentData() {
        return consent;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
