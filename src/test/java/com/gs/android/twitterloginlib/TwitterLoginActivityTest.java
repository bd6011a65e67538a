package com.gs.android.twitterloginlib;

import com.gs.signin.DeviceAccounts;
import com.platform.appshell.LoginBarCase;

/** Twitter sign-in from the login bar. */
public class TwitterLoginActivityTest extends LoginBarCase {
    public TwitterLoginActivityTest() {
        // nobody signed in to Twitter: Twitter reports the closed page as a failure
        super(DeviceAccounts.TWITTER, "gs_login_v2_twitter", "4", "Authorization failed. Please try again.");
    }
}
