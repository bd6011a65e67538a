package com.gs.android.appleloginlib;

import com.gs.signin.DeviceAccounts;
import com.platform.appshell.LoginBarCase;

/** Apple sign-in from the login bar. */
public class AppleLoginActivityTest extends LoginBarCase {
    public AppleLoginActivityTest() {
        // nobody signed in with an Apple ID: the page is closed
        super(DeviceAccounts.APPLE, "gs_login_v2_apple", "5", "Authorization cancelled.");
    }
}
