package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Result of a request. onStart, onSuccess, onError, onFinish and switchLines run on the main
 * thread; onSuccessAsync and convertResponse run on the network thread.
 */
public abstract class Callback<T> {

    public void onStart() {
    }

    public void onSuccess(Request request, T t) {
    }

    public void onSuccessAsync(Request request, T t) {
    }

    public void onError(Request request, HttpException e) {
    }

    public void onFinish() {
    }

    /**
     * The hosts in the order they stand after the request, and whether it switched between them.
     */
    public void switchLines(List<String> hosts, SwitchState switchState) {
    }

    public abstract T convertResponse(Response response) throws Exception;
}
