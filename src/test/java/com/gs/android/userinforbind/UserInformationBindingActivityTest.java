package com.gs.android.userinforbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gs.android.usercenterlib.UserCenterTouristUpgradeMenuActivity;
import com.gs.sdkserver.SdkServer;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's startUserInformationBinding: the binding page for an account, the upgrade screen for a
 * guest; binding an e-mail and a phone there, and the check tip of a binding not proven lately.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserInformationBindingActivityTest {
    private final BindTestSupport bind = new BindTestSupport();
    private final boolean[] closed = {false};

    @Before
    public void setUp() {
        bind.start();
    }

    @After
    public void tearDown() {
        SdkServer.setBindingCheckInterval(Long.MAX_VALUE);
        bind.stop();
    }

    private void openBinding() {
        JalnoVelGoogleExt.getInstance().startUserInformationBinding(bind.driver.front(), () -> closed[0] = true);
        bind.driver.settle();
    }

    private String text(String id) {
        return ((TextView) bind.driver.find(id)).getText().toString();
    }

    @Test
    public void anEmailUserSeesTheBindingPageAndTheGameHearsItClose() throws Exception {
        bind.loginEmail("eve@example.com", "secret1");
        openBinding();
        assertTrue(bind.driver.front() instanceof UserInformationBindingActivity);
        assertEquals("ev*@example.com", text("gs_id_tv_user_infor_email_status"));
        assertEquals("Change", text("gs_id_email_bind_go"));
        assertEquals("Link", text("gs_id_tel_bind_go"));
        assertFalse(closed[0]);

        bind.driver.back();
        assertTrue(closed[0]);
    }

    @Test
    public void aGuestIsOfferedTheUpgradeAndTheGameHearsItClose() throws Exception {
        bind.loginGuest();
        openBinding();
        assertTrue(bind.driver.front() instanceof UserCenterTouristUpgradeMenuActivity);

        bind.driver.back();
        assertTrue(closed[0]);
    }

    @Test
    public void aPhoneUserBindsAnEmailWithTheMailLink() throws Exception {
        bind.loginPhone("5550101");
        openBinding();
        bind.driver.click("gs_id_ll_user_infor_email");
        bind.driver.type("gs_id_et_email", "pat");                 // the config's first suffix: @gmail.com
        bind.driver.type("gs_id_et_pwd", "secret3");
        bind.driver.click("gs_id_bt_next");
        bind.game.openMail("pat@gmail.com");
        bind.driver.click("gs_id_bt_bind_email_confirm");

        assertEquals("Linked successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.driver.front() instanceof UserInformationBindingActivity);
        assertEquals("pa*@gmail.com", text("gs_id_tv_user_infor_email_status"));
        assertEquals("Change", text("gs_id_email_bind_go"));
    }

    @Test
    public void anEmptyPasswordSendsNoBindingMail() throws Exception {
        bind.loginPhone("5550102");
        openBinding();
        bind.driver.click("gs_id_ll_user_infor_email");
        bind.driver.type("gs_id_et_email", "pia");
        bind.driver.click("gs_id_bt_next");

        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.driver.front() instanceof UserInformationBindingEmailActivity);
        assertNull(bind.game.printed("mail to (pia@gmail.com)"));
    }

    @Test
    public void anEmailUserBindsAPhoneWithTheSmsCode() throws Exception {
        bind.loginEmail("eli@example.com", "secret2");
        openBinding();
        bind.driver.click("gs_id_ll_user_infor_tel");
        assertTrue(bind.driver.front() instanceof UserInformationBindTelActivity);
        bind.driver.type("gs_id_et_tel", "5550103");
        bind.driver.click("gs_id_tv_bind_tel_send_code");
        bind.driver.type("gs_id_et_sms_code", bind.game.smsCode("5550103"));
        bind.driver.click("gs_id_bt_bind_tel_submit");

        assertEquals("Linked successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.driver.front() instanceof UserInformationBindingActivity);
        assertEquals("+1 555**03", text("gs_id_tv_user_infor_tel_status"));
        assertEquals("Change", text("gs_id_tel_bind_go"));
    }

    @Test
    public void anEmailNotProvenLatelyAsksForACheckAndTheMailLinkProvesIt() throws Exception {
        SdkServer.setBindingCheckInterval(3000);
        bind.loginEmail("ida@example.com", "secret4");
        Thread.sleep(3100);
        openBinding();
        assertEquals("Verify", text("gs_id_email_bind_go"));

        bind.driver.click("gs_id_ll_user_infor_email");
        assertEquals("Please confirm that id*@example.com is still yours, or link another one.",
                text("gs_id_user_infor_check_tip"));
        bind.driver.click("gs_id_user_infor_using");
        assertTrue(bind.driver.front() instanceof UserInformationBindingEmailVerifyActivity);
        bind.driver.click("gs_id_bt_bind_email_verify_send");
        bind.game.openMail("ida@example.com");
        bind.driver.click("gs_id_bt_bind_email_verify_next");

        assertTrue(bind.driver.front() instanceof UserInformationBindingActivity);
        assertEquals("Change", text("gs_id_email_bind_go"));
    }
}
