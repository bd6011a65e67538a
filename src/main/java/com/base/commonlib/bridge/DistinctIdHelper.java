/*
 * Returns an identifier string computed by the native "distinct_gs" library through a lazily
 * created singleton. Every failure, including a library that did not load, yields an empty string.
 */
package com.base.commonlib.bridge;

import android.content.Context;

public class DistinctIdHelper {
    private static DistinctIdHelper instance;

    static {
        try {
            System.loadLibrary("distinct_gs");
        } catch (Throwable t) {

        }
    }

    public static DistinctIdHelper getInstance() {
        if (instance == null) {
            instance = new DistinctIdHelper();
        }
        return instance;
    }


    private DistinctIdHelper() {

    }

    public String getDistinctId(Context context, String x, String y) {
        String result = "";
        try {
            // If loadLibrary failed above, this native call throws UnsatisfiedLinkError, which the
            // catch swallows, so the result stays empty.
            result = getDistinctIdString(context.getApplicationContext(), x, y);
        } catch (Throwable t) {
            // ignore
        }
        return result;
    }

    private native String getDistinctIdString(Context context, String x, String y);
}
