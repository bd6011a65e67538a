/*
 * Small helpers: error-level logging under the tag "TAG", and lowercase hex encoding of bytes.
 */
package com.base.commonlib.device;

import android.util.Log;

public class StringUtils {

    public static void log(String log) {
        Log.e("TAG",log);
    }

    public static String byteArrToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder strBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two hex digits, negative bytes included; for example, {0x0f,
            // (byte) 0xa0} gives "0fa0".
            strBuilder.append(String.format("%02x", b));
        }
        return strBuilder.toString();
    }
}
