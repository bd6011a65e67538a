package com.game.sdk.utils;

import android.util.Log;

public class UniLogUtils {

    private static final String TAG = "UniLogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
