package com.gs.android.base.net;

import android.os.Build;

import com.gs.android.base.platform.PlatformConstant;

/**
 * Header values CommonParamsInterceptor puts on every request.
 */
public class NetConstants {

    private static final String API_VERSION = "1.0";

    public static String getUserAgent() {
        return "GameSDK/" + PlatformConstant.getSdkVersion() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getApiVersion() {
        return API_VERSION;
    }
}
