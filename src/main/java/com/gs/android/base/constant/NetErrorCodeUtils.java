package com.gs.android.base.constant;

import com.http.lib.exception.HttpException;

/**
 * Sorts a failed request's code: the "black list" holds the failures of reaching the server (the
 * HTTP library's own codes, -1 from callers, and HTTP 4xx/5xx statuses); any other code is an
 * answer of the server.
 */
public class NetErrorCodeUtils {

    public static boolean isNotInBlackCodeList(int code, String message) {
        boolean networkFailure = code == -1
                || (code >= HttpException.CODE_ERROR_UNKNOWN && code <= HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED)
                || (code >= 400 && code < 600);
        return !networkFailure;
    }
}
