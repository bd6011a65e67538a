package com.gs.android.googlelogin;

import com.gs.signin.DeviceAccounts;
import com.platform.appshell.LoginBarCase;

import org.junit.Test;

/** Google sign-in from the login bar, and a guest's upgrade by binding Google; each read from what reached Unity. */
public class GoogleLoginActivityTest extends LoginBarCase {
    public GoogleLoginActivityTest() {
        // nobody signed in to Google: the picker is closed
        super(DeviceAccounts.GOOGLE, "gs_login_v2_google", "1", "Authorization cancelled.");
    }

    @Test
    public void aGuestUpgradesByBindingGoogleAndKeepsTheUid() throws Exception {
        aGuestUpgradesAndKeepsTheUid("gs_layout_id_google_login");
    }
}
