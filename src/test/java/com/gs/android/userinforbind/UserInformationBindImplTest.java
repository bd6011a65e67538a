package com.gs.android.userinforbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.gs.android.userinforbind.afrterloginBind.UserInformationAfterLoginBindSuccessActivity;
import com.gs.android.userinforbind.afrterloginBind.UserInformationAfterLoginGuideBindActivity;
import com.gs.signin.DeviceAccounts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The after-login binding guide: shown after a sign-in to an account with neither e-mail nor phone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserInformationBindImplTest {
    private final BindTestSupport bind = new BindTestSupport();

    @Before
    public void setUp() {
        bind.start();
        DeviceAccounts.signIn(DeviceAccounts.TWITTER, "tom");
    }

    @After
    public void tearDown() {
        DeviceAccounts.signIn(DeviceAccounts.TWITTER, null);
        bind.stop();
    }

    @Test
    public void theGuideBindsAPhoneOnceAndThenStaysAway() throws Exception {
        JSONObject first = bind.game.barSignIn("gs_login_v2_twitter");
        assertEquals("success", first.getString("status"));
        assertTrue(bind.driver.front() instanceof UserInformationAfterLoginGuideBindActivity);
        bind.driver.click("gs_id_bt_after_login_bind_now");
        bind.driver.click("gs_id_bt_after_login_bind_tel");
        bind.driver.type("gs_id_et_tel", "5550104");
        bind.driver.click("gs_id_tv_bind_tel_send_code");
        bind.driver.type("gs_id_et_sms_code", bind.game.smsCode("5550104"));
        bind.driver.click("gs_id_bt_bind_tel_submit");
        assertTrue(bind.driver.front() instanceof UserInformationAfterLoginBindSuccessActivity);
        bind.driver.click("gs_id_bt_after_login_bind_ok");

        GhostSdkApi.AndroidApi("logout", "{}");
        bind.driver.settle();
        JSONObject again = bind.game.barSignIn("gs_login_v2_twitter");
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertFalse(bind.driver.front() instanceof UserInformationAfterLoginGuideBindActivity);
    }
}
