package com.jalnovel.android.misc.ext.model;

/**
 * Size of the captcha window.
 */
public enum GameRecaptchaWindType {
    SMALL,
    MIDDLE,
    MAX
}
