package com.gs.android.base.utils;

import com.base.locationlib.LocationMD5;

/**
 * Request signing: lower-case hex MD5 of content followed by key (the same rule as LocationMD5).
 */
public class MD5 {

    public static String sign(String content, String key) {
        return LocationMD5.sign(content, key);
    }
}
