package com.gs.android.facebookloginlib;

import com.gs.signin.DeviceAccounts;
import com.platform.appshell.LoginBarCase;

/** Facebook sign-in from the login bar. */
public class FaceBookLoginActivityTest extends LoginBarCase {
    public FaceBookLoginActivityTest() {
        // nobody signed in to Facebook: the dialog is closed
        super(DeviceAccounts.FACEBOOK, "gs_login_v2_facebook", "2", "Authorization cancelled.");
    }
}
