package com.calvalio.networkprobe.utils;

/**
 * Opens the probe config the server sends.
 */
public class AESUtils {
    private static final AESUtils INSTANCE = new AESUtils();

    public static AESUtils getInstance() {
        return INSTANCE;
    }

    // The cipher key is not part of this code base, so only a config sent as plain JSON is read; anything else gives "".
    public String decrypt(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.trim();
        return trimmed.startsWith("{") || trimmed.startsWith("[") ? trimmed : "";
    }
}
