package com.gs.android.forgetpwdlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.router.launcher.Router;
import com.gs.android.accountreg.RegJobSupport;
import com.gs.android.base.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: recover a password by e-mail (image code, mail, new password); the new one logs in, the old one not. */
@Ignore("the recovery screens are excluded until FeatureFlagsManager (SDK core) and the account login screens land")
@RunWith(RobolectricTestRunner.class)
public class ForgetEmailPwdJobTest {
    private final RegJobSupport app = new RegJobSupport();

    @Before
    public void setUp() throws Exception {
        app.start();
        String ticket = app.post("/gapi/client/gb/mail.send", "email", "bob@gmail.com", "email_type", "0", "pwd", "old-pass")
                .replaceAll(".*\"email_ticket\":\"([^\"]+)\".*", "$1");
        app.openMailLink("bob@gmail.com");
        app.post("/gapi/client/mail.check", "email_ticket", ticket, "email", "bob@gmail.com", "email_type", "0");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void resetsThePasswordByMail() throws Exception {
        Router.getInstance().build("/forgetPwd/ForgetPwdSelectFindActivity").navigation();
        app.driver.settle();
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
        assertTrue(app.frontName(), app.frontName().startsWith("EmailLoginActivity") || app.frontName().equals("LoginMenuActivity"));

        Router.getInstance().build("/emailLogin/EmailLoginActivityV2").navigation();
        app.driver.settle();
        app.driver.type("gs_id_et_username", "bob@gmail.com");
        app.driver.type("gs_id_et_pwd", "old-pass");
        app.driver.click("gs_ck_protocol");
        app.driver.click("gs_id_bt_login");
        assertNull(UserModel.getInstance().getUser());
        app.driver.type("gs_id_et_pwd", "new-pass");
        app.driver.click("gs_id_bt_login");
        assertEquals("bob@gmail.com", UserModel.getInstance().getUser().getuName());
    }
}
