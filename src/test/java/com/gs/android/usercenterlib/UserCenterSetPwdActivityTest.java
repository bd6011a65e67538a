package com.gs.android.usercenterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.router.launcher.Router;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterSetPwdActivityTest {
    private final UcTestSupport standIn = new UcTestSupport();
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        standIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void aPhoneUserSetsAPasswordWithAnSmsCode() throws Exception {
        standIn.loginPhone("5550103");
        assertEquals(SdkServer.UNKNOWN_ACCOUNT, UcTestSupport.code(standIn.post("/gapi/client/login", "username", "5550103", "pwd", "my-pass")));

        Router.getInstance().build("/userCenter/UserCenterVerifyTelActivity")
                .withString("tel", "5550103").withString("display_name", "555****03")
                .withString("country_code", "+1").withInt("country_id", 1).navigation();
        driver.settle();
        driver.click("gs_id_bt_send_code");
        driver.type("gs_id_et_sms_code", standIn.printed("SMS to \\+1 5550103: code (\\d+)"));
        driver.click("gs_id_bt_next");
        assertTrue(driver.front() instanceof UserCenterSetPwdActivity);
        driver.type("gs_id_et_new_pwd", "my-pass");
        driver.type("gs_id_et_confirm_pwd", "my-pass");
        driver.click("gs_id_bt_set_pwd");

        assertEquals(0, UcTestSupport.code(standIn.post("/gapi/client/login", "username", "5550103", "pwd", "my-pass")));
    }
}
