package com.gs.android.base.net.model;

import android.app.Activity;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.Map;

import okhttp3.Request;

/**
 * Reads the server envelope and gives its data as a map, or the failure code, message and data.
 * Results for an activity that is finishing are dropped.
 */
public abstract class BasicHttpCallback extends StringCallback {

    private final Activity activity;

    public BasicHttpCallback() {
        this(null);
    }

    public BasicHttpCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onRequestSuccess(Map<String, Object> data);

    public abstract void onRequestFailed(int code, String message, Map<String, Object> data);

    @Override
    public void onSuccess(Request request, String body) {
        super.onSuccess(request, body);
        if (!Envelope.deliverable(activity, false)) {
            return;
        }
        Envelope envelope;
        try {
            envelope = Envelope.parse(body);
        } catch (Exception e) {
            Envelope bad = Envelope.unreadable(e);
            onRequestFailed(bad.code, bad.message, null);
            return;
        }
        if (envelope.code == Envelope.SUCCESS) {
            onRequestSuccess(envelope.data);
        } else {
            onRequestFailed(envelope.code, envelope.message, envelope.data);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        super.onError(request, e);
        if (Envelope.deliverable(activity, false)) {
            Envelope failure = Envelope.of(e);
            onRequestFailed(failure.code, failure.message, null);
        }
    }
}
