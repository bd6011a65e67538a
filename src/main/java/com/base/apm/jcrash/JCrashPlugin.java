package com.base.apm.jcrash;

import android.util.Log;

import com.base.apm.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Java crash monitor: while started, an uncaught exception is reported (thread, exception, stack)
 * and then passed on to the handler that was installed before.
 */
public class JCrashPlugin extends Plugin implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler previous;

    @Override
    public void start() {
        super.start();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void stop() {
        super.stop();
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Override
    public String getTag() {
        return "jcrash";
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (isPluginStarted()) {
            Map<String, String> issue = new HashMap<>();
            issue.put("thread", t.getName());
            issue.put("exception", e.toString());
            issue.put("stack", Log.getStackTraceString(e));
            try {
                reportIssue(issue);
            } catch (Throwable ignored) {
            }
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
