package com.gs.android.accountloginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.activity.EmailLoginActivity;
import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.android.accountloginlib.activity.TelLoginActivityV2;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.UserModel;
import com.gs.sdkserver.SdkServer;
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

/** The account logins, played from the game's login call; each ends in what reached Unity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountLoginTest {
    private AppDriver driver;
    private AccountFixture game;

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
    }

    @After
    public void stop() {
        GameModel.isSilentLogin = false;
        AccountFixture.forgetSavedAccounts();   // no user or saved account for the tests after these
        SdkServer.stop();
    }

    @Test
    public void guestLoginAsksFirstAndACancelLeavesTheScreen() throws Exception {
        game.init();
        game.login();
        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        driver.click("gs_login_v2_custom");
        driver.click("gs_id_bt_agree");          // the agreement box was not ticked
        driver.click("gs_id_tourist_confirm_cancel");
        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        assertTrue(driver.newMessages().isEmpty());

        Thread.sleep(1100);                      // the sign-in bar's repeat guard
        driver.click("gs_login_v2_custom");
        driver.click("gs_id_tourist_confirm_ok");
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("3", reply.getString("login_type"));
        assertEquals(UserModel.getInstance().getUser().getUid(), reply.getString("uid"));
        assertTrue(reply.getString("nickname").startsWith("Guest"));
    }

    @Test
    public void quickLoginNeedsNoScreen() throws Exception {
        game.init();
        GameModel.isSilentLogin = true;          // the game's gs_switch_login_model "1"
        game.login();
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("3", reply.getString("login_type"));
        assertFalse(driver.front() instanceof EmailLoginActivityV2);
    }

    @Test
    public void emailLoginOnTheV2ScreenWithTheAgreementBox() throws Exception {
        game.registerEmail("ann@example.com", "secret1");
        game.init();
        game.login();
        driver.type("gs_id_et_username", "ann@example.com");
        driver.type("gs_id_et_pwd", "wrong");
        driver.click("gs_ck_protocol");
        driver.click("gs_id_bt_login");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.newMessages().isEmpty());

        game.pauseForRepeatGuard();
        driver.click("gs_ck_protocol");          // untick: the dialog asks, and agreeing logs in
        driver.type("gs_id_et_pwd", "secret1");
        driver.click("gs_id_bt_login");
        driver.click("gs_id_bt_agree");
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("ann@example.com", reply.getString("nickname"));
        assertEquals("0", reply.getString("login_type"));
    }

    @Test
    public void emailLoginOnTheV1Screen() throws Exception {
        game.registerEmail("bob@example.com", "secret2");
        game.init();
        Router.getInstance().build("/emailLogin/EmailLoginActivity").navigation();   // the login menu's account entry
        driver.settle();
        assertTrue(driver.front() instanceof EmailLoginActivity);
        driver.type("gs_id_et_username", "bob@example.com");
        driver.click("gs_id_bt_login");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());

        game.pauseForRepeatGuard();
        driver.type("gs_id_et_username", "bob@example.com");
        driver.type("gs_id_et_pwd", "secret2");
        driver.click("gs_id_bt_login");
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("bob@example.com", reply.getString("nickname"));
        assertEquals("0", reply.getString("login_type"));
    }

    @Test
    public void phoneLoginWithTheSmsCode() throws Exception {
        game.init();
        game.login();
        driver.click("gs_login_v2_button");
        assertTrue(driver.front() instanceof TelLoginActivityV2);
        driver.type("gs_id_et_tel", "5550100");
        driver.click("gs_id_ct_captcha_gain");
        String code = game.smsCode("5550100");
        driver.type("gs_id_et_captcha", code.equals("000000") ? "000001" : "000000");
        driver.click("gs_ck_protocol");
        driver.click("gs_id_bt_bind");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.newMessages().isEmpty());

        driver.type("gs_id_et_captcha", code);
        driver.click("gs_id_bt_bind");
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("5550100", reply.getString("nickname"));
        assertEquals("6", reply.getString("login_type"));
    }
}
