package com.gs.android.base.constant;

public class AgreementConstant {
    /**
     * Set when a guest account has just been created by this login.
     */
    public static boolean isTouristFirstLogin = false;
}
