package com.gs.android.appleloginlib;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gs.sdkserver.SdkServer;
import com.gs.signin.DeviceAccounts;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.platform.appshell.LoginBarCase;

import org.junit.Test;

/** Apple sign-in from the login bar, a guest's upgrade by linking Apple, and Apple linked from Linked accounts. */
public class AppleLoginActivityTest extends LoginBarCase {
    public AppleLoginActivityTest() {
        // nobody signed in with an Apple ID: the page is closed
        super(DeviceAccounts.APPLE, "gs_login_v2_apple", "5", "Authorization cancelled.");
    }

    @Test
    public void aGuestUpgradesByLinkingAppleAndKeepsTheUid() throws Exception {
        aGuestUpgradesAndKeepsTheUid("gs_layout_id_apple_login");
    }

    @Test
    public void anAccountLinksAppleFromLinkedAccounts() throws Exception {
        SdkServer.putConfig("config_enable_apple_bind", "1");   // the operator shows the Apple row
        game.init();
        game.login();
        String uid = game.phoneLogin("5550133").getString("uid");

        DeviceAccounts.signIn(DeviceAccounts.APPLE, "amy@example.com");
        JalnoVelGoogleExt.getInstance().startUserInformationBinding(driver.front(), () -> { });
        driver.settle();
        driver.click("gs_id_ll_user_infor_apple");
        assertEquals("Linked", ((TextView) driver.find("gs_id_apple_bind_go")).getText().toString());

        game.call("logout");
        assertEquals(uid, game.barSignIn("gs_login_v2_apple").getString("uid"));
    }
}
