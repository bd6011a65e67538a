package com.base.apm.plugin;

import java.util.Map;

/**
 * One monitor of the APM. Skynet hands it the listener, then starts and stops it.
 */
public abstract class Plugin {

    private PluginListener listener;
    private volatile boolean started;

    public void init(PluginListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isPluginStarted() {
        return started;
    }

    public abstract String getTag();

    protected void reportIssue(Map<String, String> issue) {
        if (listener != null) {
            listener.onReportIssue(this, issue);
        }
    }
}
