package com.gs.android.forgetpwdlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.accountreg.RegJobSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Job: recover a password by phone (SMS code, new password). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgetTelPwdJobTest {
    private final RegJobSupport app = new RegJobSupport();

    @Before
    public void setUp() throws Exception {
        app.start();
        // a phone account, made by an SMS login on another device
        String ticket = app.post("/gapi/client/passport/sms.send", "tel", "5550100", "country_id", "1")
                .replaceAll(".*\"sms_ticket\":\"([^\"]+)\".*", "$1");
        app.post("/gapi/client/passport/sms.login", "sms_ticket", ticket, "sms_code", app.lastInLog("5550100: code (\\d+)"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void resetsThePasswordBySms() throws Exception {
        app.game.login();
        app.driver.click("gs_id_find_pwd");
        app.driver.click("gs_id_bt_find_with_tel");
        app.driver.type("gs_id_et_tel", "5550100");
        app.driver.click("gs_id_ct_captcha_gain");
        String code = app.lastInLog("SMS to \\+1 5550100: code (\\d+)");   // the default country, +1

        // the mistake: a wrong SMS code
        app.driver.type("gs_id_et_captcha", code.equals("000000") ? "111111" : "000000");
        app.driver.click("gs_id_bt_next");
        assertEquals("ForgetPwdVerifyWithTelActivity", app.frontName());
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast().toString());

        app.driver.type("gs_id_et_captcha", code);
        app.driver.click("gs_id_bt_next");
        assertEquals("ForgetPwdResetPwdWithTelActivity", app.frontName());
        app.driver.type("gs_id_et_pwd", "tel-pass");
        app.driver.click("gs_id_bt_next");
        assertEquals("ForgetPwdResetSuccessActivity", app.frontName());
        assertTrue(app.post("/gapi/client/login", "username", "5550100", "pwd", "tel-pass").contains("\"code\":0"));
    }
}
