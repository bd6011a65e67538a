package com.http.lib.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Delivers the response body as text.
 */
public class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
