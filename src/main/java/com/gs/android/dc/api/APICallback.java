package com.gs.android.dc.api;

/**
 * Answer to a data-collection request: the response body on HTTP success, else the HTTP code (-1
 * when no response came) and a message.
 */
public interface APICallback {
    void onSuccess(String body);

    void onFailed(int code, String message);
}
