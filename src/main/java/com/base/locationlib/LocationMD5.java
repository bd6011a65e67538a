/*
 * Produces lowercase hex MD5 digests of a string, optionally with a token appended, and encodes
 * the text with the platform default charset.
 */
package com.base.locationlib;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class LocationMD5 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The high nibble goes first, then the low one: byte 0x3c gives "3", then "c". A
            // 16-byte digest becomes 32 characters.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String hash(String strSrc) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(strSrc.getBytes(Charset.defaultCharset()));
            byte[] bt = md5.digest();
            return toHexString(bt);
        } catch (Throwable ignored) {
        }
        // Any failure, such as a null input, returns an empty string instead of throwing.
        return "";
    }

    public static String sign(String strSrc, String token) {
        try {
            // This is plain concatenation, so a null token adds the text "null".
            String strResult = strSrc + token;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(strResult.getBytes(Charset.defaultCharset()));
            byte[] bt = md5.digest();
            return toHexString(bt);
        } catch (Throwable ignored) {
        }
        return "";
    }
}
