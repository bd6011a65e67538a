package com.gs.android.googlelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.android.base.model.UserModel;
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
import org.robolectric.shadows.ShadowToast;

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

    private void logout() {
        GhostSdkApi.AndroidApi("logout", "{}");
        driver.settle();
        driver.newMessages();
    }

    private JSONObject signInFromTheBar() throws Exception {
        game.loginMenu();
        assertEquals(View.VISIBLE, driver.find("gs_login_v2_google").getVisibility());
        driver.click("gs_ck_protocol");
        driver.click("gs_login_v2_google");
        return game.loginReply();
    }

    @Test
    public void theBarSignsInANewThenAReturningUser() throws Exception {
        DeviceAccounts.signIn(DeviceAccounts.GOOGLE, "ann@example.com");
        JSONObject first = signInFromTheBar();
        assertEquals("success", first.getString("status"));
        assertEquals("1", first.getString("login_type"));
        assertEquals(1, UserModel.getInstance().getUser().getIsNewUser());

        logout();
        JSONObject again = signInFromTheBar();
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertEquals(0, UserModel.getInstance().getUser().getIsNewUser());

        logout();
        DeviceAccounts.signIn(DeviceAccounts.GOOGLE, "bob@example.com");
        assertNotEquals(first.getString("uid"), signInFromTheBar().getString("uid"));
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
        logout();
        assertEquals(guest.getString("uid"), signInFromTheBar().getString("uid"));
    }

    @Test
    public void aCancelledSignInLeavesTheLoginMenuOpenAndTellsTheGameNothing() throws Exception {
        game.login();
        driver.click("gs_ck_protocol");
        driver.click("gs_login_v2_google");     // nobody signed in to Google: the picker is closed

        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        assertEquals("Authorization cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.newMessages().isEmpty());
    }
}
