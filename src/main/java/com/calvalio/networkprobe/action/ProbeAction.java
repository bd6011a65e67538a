package com.calvalio.networkprobe.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.utils.LogUtil;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Probes each cached address in turn: an HTTP HEAD for a URL, a TCP connect for "host:port",
 * each within TIMEOUT_MS. Listener calls are posted to the main thread.
 */
class ProbeAction implements IAction {
    private static final String TAG = "ProbeAction";
    static final int TIMEOUT_MS = 3000;

    private final Context context;
    private final int mode;
    private final OnProbeListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    ProbeAction(Context context, int mode, OnProbeListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        List<AddressBean> addresses = CacheManager.getProbeAddresses(context);
        if (addresses.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError("can not get config");
                }
            });
            return;
        }
        LogUtil.d(TAG, "mode " + mode + ": probing " + addresses.size() + " addresses");
        final List<ProbeRecordBean> records = new ArrayList<>();
        for (AddressBean address : addresses) {
            if (cancelled) {
                return;
            }
            final ProbeRecordBean record = probe(address.host);
            records.add(record);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProbeOneHostFinish(record);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(records);
            }
        });
    }

    private ProbeRecordBean probe(String host) {
        long start = System.currentTimeMillis();
        try {
            String outcome;
            if (host.startsWith("http://") || host.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("HEAD");
                try {
                    outcome = "HTTP " + connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } else {
                int colon = host.lastIndexOf(':');
                String name = colon < 0 ? host : host.substring(0, colon);
                int port = colon < 0 ? 80 : Integer.parseInt(host.substring(colon + 1));
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(name, port), TIMEOUT_MS);
                }
                outcome = "connected";
            }
            return new ProbeRecordBean(host, true, outcome + " in " + (System.currentTimeMillis() - start) + " ms");
        } catch (Exception e) {
            LogUtil.e(TAG, host + ": " + e);
            return new ProbeRecordBean(host, false, String.valueOf(e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
        }
    }

    private void post(Runnable runnable) {
        if (!cancelled) {
            main.post(runnable);
        }
    }
}
