package com.gs.android.base.utils;

/**
 * The tracking value "x" sent with the welcome and quick-login events. Nothing says what it holds,
 * so it is sent empty.
 */
public class BolDohmUtils {

    public static String getX() {
        return "";
    }
}
