/*
 * Debug logging that adds a fixed marker to each message; the one-argument forms log under the
 * "SZLog" tag, and the Throwable form also logs the stack trace.
 */
package jp.co.pelberix.nativetools.utils;

import android.util.Log;

public class SZLog {

    private static final String TAG = "SZLog";

    public static void d(String tag, String msg) {
		Log.d(tag, "##### [SZLOG_DEBUG] #####\u3000" + msg);
    }

    public static void d(String msg) {
		d(TAG, msg);
    }

    public static void d(Throwable e) {
		Log.d(TAG, "##### [SZLOG_DEBUG] ##### " + e.toString(), e);
    }
}
