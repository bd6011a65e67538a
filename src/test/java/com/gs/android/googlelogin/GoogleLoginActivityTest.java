package com.gs.android.googlelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.signin.DeviceAccounts;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.platform.appshell.LoginBarCase;

import org.json.JSONObject;
import org.junit.Test;

/** Google sign-in from the login bar, and a guest's upgrade by binding Google; each read from what reached Unity. */
public class GoogleLoginActivityTest extends LoginBarCase {
    public GoogleLoginActivityTest() {
        // nobody signed in to Google: the picker is closed
        super(DeviceAccounts.GOOGLE, "gs_login_v2_google", "1", "Authorization cancelled.");
    }

    @Test
    public void aGuestUpgradesByBindingGoogleAndKeepsTheUid() throws Exception {
        game.login();
        driver.click("gs_ck_protocol");
        driver.click("gs_login_v2_custom");
        driver.click("gs_id_tourist_confirm_ok");
        JSONObject guest = game.loginReply();
        assertEquals("3", guest.getString("login_type"));

        DeviceAccounts.signIn(DeviceAccounts.GOOGLE, "gina@example.com");
        boolean[] closed = {false};
        JalnoVelGoogleExt.getInstance().startUserInformationBinding(driver.front(), () -> closed[0] = true);
        driver.settle();
        driver.click("gs_layout_id_google_login");
        driver.click("gs_id_bt_email_confirm_next");   // the bind success screen's OK

        JSONObject upgraded = game.loginReplyNow();
        assertEquals(guest.getString("uid"), upgraded.getString("uid"));
        assertEquals("1", upgraded.getString("login_type"));
        assertTrue(closed[0]);

        // that Google account now signs in to the same account
        game.call("logout");
        assertEquals(guest.getString("uid"), game.barSignIn("gs_login_v2_google").getString("uid"));
    }
}
