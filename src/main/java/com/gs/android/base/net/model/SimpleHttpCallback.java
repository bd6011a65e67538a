package com.gs.android.base.net.model;

import android.app.Activity;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.Map;

import com.google.gson.Gson;
import okhttp3.Request;

/**
 * Reads the server envelope and gives its data as a T, or the failure code, message and data.
 * Results for an activity that is finishing are dropped unless the request is a login.
 */
public abstract class SimpleHttpCallback<T> extends StringCallback {

    private final Class<T> clazz;
    private final Activity activity;
    private final boolean isLogin;

    public SimpleHttpCallback(Class<T> clazz) {
        this(clazz, null, false);
    }

    public SimpleHttpCallback(Class<T> clazz, Activity activity) {
        this(clazz, activity, false);
    }

    /**
     * @param isLogin true for login requests, whose result is delivered even when the activity is gone
     */
    public SimpleHttpCallback(Class<T> clazz, Activity activity, boolean isLogin) {
        this.clazz = clazz;
        this.activity = activity;
        this.isLogin = isLogin;
    }

    public abstract void onRequestSuccess(T data);

    public abstract void onRequestFailed(int code, String message, Map<String, Object> data);

    @Override
    public void onSuccess(Request request, String body) {
        super.onSuccess(request, body);
        if (!Envelope.deliverable(activity, isLogin)) {
            return;
        }
        Envelope envelope;
        T data;
        try {
            envelope = Envelope.parse(body);
            data = envelope.code == Envelope.SUCCESS && envelope.dataJson != null
                    ? new Gson().fromJson(envelope.dataJson, clazz) : null;
        } catch (Exception e) {
            Envelope bad = Envelope.unreadable(e);
            onRequestFailed(bad.code, bad.message, null);
            return;
        }
        if (envelope.code == Envelope.SUCCESS) {
            onRequestSuccess(data);
        } else {
            onRequestFailed(envelope.code, envelope.message, envelope.data);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        super.onError(request, e);
        if (Envelope.deliverable(activity, isLogin)) {
            Envelope failure = Envelope.of(e);
            onRequestFailed(failure.code, failure.message, null);
        }
    }
}
