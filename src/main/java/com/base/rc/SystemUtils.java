package com.base.rc;

import android.os.Build;

/**
 * Device build facts for the collector report; a missing value reads as "".
 */
public class SystemUtils {

    public static String getBrand() {
        return orEmpty(Build.BRAND);
    }

    public static String getModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getManufacturer() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getProduct() {
        return orEmpty(Build.PRODUCT);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
