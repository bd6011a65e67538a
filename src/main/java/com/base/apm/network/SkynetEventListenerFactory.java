package com.base.apm.network;

import com.base.apm.Skynet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Feeds the outcome of every OkHttp call to the installed network plugin: a call that ends with
 * an HTTP code below 400 counts as a success; a failed call or a code from 400 up as a failure.
 */
public class SkynetEventListenerFactory implements EventListener.Factory {

    @Override
    public EventListener create(Call call) {
        return new EventListener() {
            private int code;

            @Override
            public void responseHeadersEnd(Call call, Response response) {
                code = response.code();
            }

            @Override
            public void callEnd(Call call) {
                record(call, code > 0 && code < 400);
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                record(call, false);
            }
        };
    }

    private static void record(Call call, boolean success) {
        if (!Skynet.isInstalled()) {
            return;
        }
        NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
        if (plugin != null) {
            plugin.onCallEnd(call.request().url().host(), call.request().url().encodedPath(), success);
        }
    }
}
