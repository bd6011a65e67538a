package com.gs.android.forgetpwdlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.accountreg.RegJobSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Job: recover a password by e-mail (image code, mail, new password); the new one logs in, the old one not. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgetEmailPwdJobTest {
    private final RegJobSupport app = new RegJobSupport();

    @Before
    public void setUp() throws Exception {
        app.start();
        app.game.registerEmail("bob@gmail.com", "old-pass");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void resetsThePasswordByMail() throws Exception {
        app.game.login();
        app.driver.click("gs_id_find_pwd");
        app.driver.click("gs_id_bt_find_with_email");
        app.driver.type("gs_id_et_user", "bob@gmail.com");

        // the mistake: a wrong image code
        app.driver.type("gs_id_et_captcha", "x");
        app.driver.click("gs_id_bt_next");
        assertEquals("ForgetEmailPwdActivity", app.frontName());
        assertEquals("Wrong image code", ShadowToast.getTextOfLatestToast().toString());

        app.driver.click("gs_id_input_captcha_img");
        app.driver.type("gs_id_et_captcha", app.lastInLog("image captcha \\w+: (\\d+)"));
        app.driver.click("gs_id_bt_next");
        assertEquals("ForgetEmailPwdCaptchaConfirmActivity", app.frontName());
        app.openMailLink("bob@gmail.com");
        app.driver.click("gs_id_bt_email_confirm_next");
        app.driver.type("gs_id_et_pwd", "new-pass");
        app.driver.click("gs_id_bt_next");
        assertEquals("ForgetPwdResetSuccessActivity", app.frontName());
        app.driver.click("gs_id_bt_email_confirm_next");
        assertTrue(app.frontName(), app.frontName().startsWith("EmailLoginActivity"));

        app.driver.type("gs_id_et_username", "bob@gmail.com");
        app.driver.type("gs_id_et_pwd", "old-pass");
        app.driver.click("gs_ck_protocol");
        app.driver.click("gs_id_bt_login");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast().toString());
        assertTrue(app.driver.newMessages().isEmpty());

        app.game.pauseForRepeatGuard();
        app.driver.type("gs_id_et_pwd", "new-pass");
        app.driver.click("gs_id_bt_login");
        JSONObject reply = app.game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("bob@gmail.com", reply.getString("nickname"));
    }
}
