package com.calvalio.networkprobe.dispatch;

import com.calvalio.networkprobe.action.IAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs probe actions one after another on a background thread and keeps those not yet finished,
 * so they can be cancelled.
 */
public class ProbeActionDispatcher {
    private static final ProbeActionDispatcher INSTANCE = new ProbeActionDispatcher();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<IAction> running = new ArrayList<>();

    public static ProbeActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void execute(final IAction action) {
        synchronized (running) {
            running.add(action);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    action.run();
                } finally {
                    synchronized (running) {
                        running.remove(action);
                    }
                }
            }
        });
    }

    public void cancel(IAction action) {
        action.cancel();
        synchronized (running) {
            running.remove(action);
        }
    }

    public void cancelAll() {
        synchronized (running) {
            for (IAction action : running) {
                action.cancel();
            }
            running.clear();
        }
    }
}
