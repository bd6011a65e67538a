package com.http.lib.request;

import android.text.TextUtils;

import com.http.lib.config.HttpConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Health check of a host before a request is retried on it: a GET of host + probe path (the
 * default client's probe path when none is given). The host is fine when it answers with a code
 * below 500.
 */
public class ProbeRequest {

    private final String mHost;
    private final String mProbePath;
    private ProbeCallback mProbeCallback;

    public ProbeRequest(String host, String probePath) {
        mHost = host;
        mProbePath = TextUtils.isEmpty(probePath) ? HttpConfig.getInstance().getProbePath() : probePath;
    }

    public ProbeRequest setProbeCallback(ProbeCallback callback) {
        mProbeCallback = callback;
        return this;
    }

    /**
     * The callback runs on the network thread.
     */
    public void probe() {
        okhttp3.Request request;
        try {
            request = new okhttp3.Request.Builder()
                    .get()
                    .url(mHost + (mProbePath == null ? "" : mProbePath))
                    .build();
        } catch (Exception e) {
            callback(false);
            return;
        }
        HttpConfig.getInstance().getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                response.close();
                callback(code < 500);
            }
        });
    }

    private void callback(boolean ok) {
        if (mProbeCallback != null) {
            mProbeCallback.onCallback(ok);
        }
    }

    public interface ProbeCallback {
        void onCallback(boolean ok);
    }
}
