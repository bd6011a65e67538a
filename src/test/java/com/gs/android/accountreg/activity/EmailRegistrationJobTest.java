package com.gs.android.accountreg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.gs.android.accountreg.RegJobSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: sign up by e-mail in three steps, then log in with the new account; the address and the
 * password, with + & and % signs in them, reach the server as the user typed them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmailRegistrationJobTest {
    private final RegJobSupport app = new RegJobSupport();

    @Before
    public void setUp() throws Exception {
        app.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signsUpAfterTheMailLinkAndLogsInWithTheNewAccount() throws Exception {
        app.game.login();
        app.driver.click("gs_id_bt_register");
        app.driver.type("gs_id_et_user", "ann+x");
        app.driver.type("gs_id_et_pwd", "p+q&r%1");
        app.driver.click("gs_ck_protocol");
        app.driver.click("gs_id_bt_next");
        assertEquals("EmailRegConfirmActivity", app.frontName());

        // the mistake: Next before the mail's link was opened
        app.driver.click("gs_id_bt_email_confirm_next");
        assertEquals("EmailRegConfirmActivity", app.frontName());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("link"));

        app.openMailLink("ann+x@gmail.com");
        app.driver.click("gs_id_bt_email_confirm_next");
        assertEquals("EmailRegSuccessActivity", app.frontName());
        app.driver.click("gs_id_bt_email_confirm_next");
        JSONObject reply = app.game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("ann+x@gmail.com", reply.getString("nickname"));

        // the new account logs in with its password
        GhostSdkApi.AndroidApi("logout", "{}");
        app.game.login();
        app.driver.click("tv_gs_record_login_change");   // past the last-account screen
        app.driver.type("gs_id_et_username", "ann+x@gmail.com");
        app.driver.type("gs_id_et_pwd", "p+q&r%1");
        app.driver.click("gs_ck_protocol");
        app.driver.click("gs_id_bt_login");
        reply = app.game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("ann+x@gmail.com", reply.getString("nickname"));
    }

}
