package com.http.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Helpers for building requests and for delivering results on the main thread.
 */
public class HttpUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Null when host is an http(s) URL; otherwise the reason it is not.
     */
    public static Exception checkUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return new IllegalArgumentException("host is empty");
        }
        if (HttpUrl.parse(host) == null) {
            return new IllegalArgumentException("host is not an http(s) url: " + host);
        }
        return null;
    }

    /**
     * Runs r on the main thread: at once when already there, else posted to the main looper.
     */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN_HANDLER.post(r);
        }
    }

    public static boolean httpOk(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * Adds params to url's query string, encoding names and values; null values are left out.
     */
    public static String appendUrlParams(String url, Map<String, Object> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    /**
     * Adds every header with a name and a value.
     */
    public static Request.Builder appendHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * A form body of params; with alreadyEncoded the names and values are taken as already
     * form-encoded. Null values are left out.
     */
    public static RequestBody generateRequestBody(Map<String, Object> params, boolean alreadyEncoded) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                String value = String.valueOf(entry.getValue());
                if (alreadyEncoded) {
                    builder.addEncoded(entry.getKey(), value);
                } else {
                    builder.add(entry.getKey(), value);
                }
            }
        }
        return builder.build();
    }
}
