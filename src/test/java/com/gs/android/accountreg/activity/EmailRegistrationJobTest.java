package com.gs.android.accountreg.activity;

import static org.junit.Assert.assertEquals;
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

/** Job: sign up by e-mail in three steps, then log in with the new account. */
@Ignore("the sign-up screens are excluded until FeatureFlagsManager (SDK core) and the account login screens land")
@RunWith(RobolectricTestRunner.class)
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
        Router.getInstance().build("/emailRegistration/EmailRegistrationActivity").withBoolean("from_loin_v2_menu", true).navigation();
        app.driver.settle();
        app.driver.type("gs_id_et_user", "ann");
        app.driver.type("gs_id_et_pwd", "secret1");
        app.driver.click("gs_id_bt_next");
        assertEquals("EmailRegConfirmActivity", app.frontName());

        // the mistake: Next before the mail's link was opened
        app.driver.click("gs_id_bt_email_confirm_next");
        assertEquals("EmailRegConfirmActivity", app.frontName());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("link"));

        app.openMailLink("ann@gmail.com");
        app.driver.click("gs_id_bt_email_confirm_next");
        assertEquals("EmailRegSuccessActivity", app.frontName());
        assertEquals("ann@gmail.com", UserModel.getInstance().getUser().getuName());

        UserModel.getInstance().clearUser();
        Router.getInstance().build("/emailLogin/EmailLoginActivityV2").navigation();
        app.driver.settle();
        app.driver.type("gs_id_et_username", "ann@gmail.com");
        app.driver.type("gs_id_et_pwd", "secret1");
        app.driver.click("gs_ck_protocol");
        app.driver.click("gs_id_bt_login");
        assertEquals("ann@gmail.com", UserModel.getInstance().getUser().getuName());
    }
}
