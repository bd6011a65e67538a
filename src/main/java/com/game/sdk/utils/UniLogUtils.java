package com.game.sdk.utils;

import android.util.Log;

/**
 * 功能描述: 日志工具类 (the shell and platform layer log under one tag)
 */
public class UniLogUtils {

    private static final String TAG = "UniSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
