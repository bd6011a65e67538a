package com.gs.android.dc.net;

import android.os.Handler;
import android.os.Looper;

import com.gs.android.dc.api.APICallback;
import com.gs.android.dc.domain.model.RuntimeThread;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one request, in the background (async) or on the calling thread, and answers the callback
 * on the chosen thread.
 */
public class NetworkExecutor {
    private final boolean async;
    private final RuntimeThread thread;
    private final APICallback callback;

    private NetworkExecutor(Builder builder) {
        this.async = builder.async;
        this.thread = builder.thread;
        this.callback = builder.callback;
    }

    public void execute(OkHttpClient client, Request request) {
        Call call = client.newCall(request);
        if (async) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(-1, e.getMessage(), null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    handle(response);
                }
            });
        } else {
            try {
                handle(call.execute());
            } catch (IOException e) {
                deliver(-1, e.getMessage(), null);
            }
        }
    }

    private void handle(Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                deliver(0, null, body);
            } else {
                deliver(response.code(), response.message(), null);
            }
        } catch (IOException e) {
            deliver(-1, e.getMessage(), null);
        } finally {
            response.close();
        }
    }

    private void deliver(final int code, final String message, final String body) {
        if (callback == null) {
            return;
        }
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailed(code, message);
                }
            }
        };
        if (thread == RuntimeThread.MAIN) {
            new Handler(Looper.getMainLooper()).post(answer);
        } else {
            answer.run();
        }
    }

    public static class Builder {
        private boolean async;
        private RuntimeThread thread;
        private APICallback callback;

        public Builder async(boolean async) {
            this.async = async;
            return this;
        }

        public Builder callback(RuntimeThread thread, APICallback callback) {
            this.thread = thread;
            this.callback = callback;
            return this;
        }

        public NetworkExecutor build() {
            return new NetworkExecutor(this);
        }
    }
}
