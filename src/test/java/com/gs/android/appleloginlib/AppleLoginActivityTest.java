package com.gs.android.appleloginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.android.base.model.UserModel;
import com.gs.sdkserver.SdkServer;
import com.gs.signin.DeviceAccounts;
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

/** Apple sign-in from the login bar, read from what reached Unity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppleLoginActivityTest {
    private AppDriver driver;
    private AccountFixture game;
    private boolean newUser;

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    @After
    public void stop() {
        DeviceAccounts.signIn(DeviceAccounts.APPLE, null);
        SdkServer.stop();
    }

    private void clickApple() {
        game.loginMenu();
        assertEquals(View.VISIBLE, driver.find("gs_login_v2_apple").getVisibility());
        driver.click("gs_ck_protocol");
        driver.click("gs_login_v2_apple");
    }

    private JSONObject signIn() throws Exception {
        clickApple();
        JSONObject reply = game.loginReply();
        newUser = UserModel.getInstance().getUser().getIsNewUser() == 1;
        GhostSdkApi.AndroidApi("logout", "{}");
        driver.settle();
        driver.newMessages();
        return reply;
    }

    @Test
    public void theBarSignsInANewThenAReturningUser() throws Exception {
        DeviceAccounts.signIn(DeviceAccounts.APPLE, "amy@example.com");
        JSONObject first = signIn();
        assertEquals("success", first.getString("status"));
        assertEquals("5", first.getString("login_type"));
        assertTrue(newUser);

        JSONObject again = signIn();
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertFalse(newUser);

        DeviceAccounts.signIn(DeviceAccounts.APPLE, "abe@example.com");
        assertNotEquals(first.getString("uid"), signIn().getString("uid"));
    }

    @Test
    public void aCancelledSignInLeavesTheLoginMenuOpenAndTellsTheGameNothing() throws Exception {
        clickApple();     // nobody signed in with an Apple ID: the page is closed

        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        assertEquals("Authorization cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.newMessages().isEmpty());
    }
}
