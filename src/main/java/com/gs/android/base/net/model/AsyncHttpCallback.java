package com.gs.android.base.net.model;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.Map;

import okhttp3.Request;

/**
 * Reads the server envelope on the network thread (onSuccessAsync), for work that needs no screen.
 */
public abstract class AsyncHttpCallback extends StringCallback {

    public abstract void onRequestSuccess(Map<String, Object> data);

    public abstract void onRequestFailed(int httpCode, String errorMsg);

    @Override
    public void onSuccessAsync(Request request, String body) {
        super.onSuccessAsync(request, body);
        Envelope envelope;
        try {
            envelope = Envelope.parse(body);
        } catch (Exception e) {
            Envelope bad = Envelope.unreadable(e);
            onRequestFailed(bad.code, bad.message);
            return;
        }
        if (envelope.code == Envelope.SUCCESS) {
            onRequestSuccess(envelope.data);
        } else {
            onRequestFailed(envelope.code, envelope.message);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        super.onError(request, e);
        Envelope failure = Envelope.of(e);
        onRequestFailed(failure.code, failure.message);
    }
}
