package com.base.commonlib.buvid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String markers kept in the library's own SharedPreferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "base_common_sp";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        if (context == null) {
            return false;
        }
        return getPreferences(context).contains(key);
    }

    public static void put(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putString(key, value).apply();
    }
}
