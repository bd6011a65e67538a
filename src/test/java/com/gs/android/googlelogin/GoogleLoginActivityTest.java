package com.gs.android.googlelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.sdkserver.SdkServer;
import com.gs.signin.DeviceAccounts;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Google sign-in from the login bar, and a guest's upgrade by binding Google; each read from what reached Unity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoogleLoginActivityTest {
    private AppDriver driver;
    private AccountFixture game;

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    @After
    public void stop() {
        DeviceAccounts.signIn(DeviceAccounts.GOOGLE, null);
        SdkServer.stop();
    }

    @Test
    public void theBarSignsInANewThenAReturningUser() throws Exception {
        game.checkBarSignsInNewThenReturning(DeviceAccounts.GOOGLE, "gs_login_v2_google", "1");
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

    @Test
    public void aCancelledSignInLeavesTheLoginMenuOpenAndTellsTheGameNothing() {
        // nobody signed in to Google: the picker is closed
        game.checkBarCancel("gs_login_v2_google", "Authorization cancelled.");
    }
}
