package com.gs.android.usercenterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.router.launcher.Router;
import com.gs.android.base.model.User;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterResetPwdActivityTest {
    private final UcTestSupport standIn = new UcTestSupport();
    private final AppDriver driver = new AppDriver();
    private User user;

    @Before
    public void setUp() throws Exception {
        standIn.start();
        // a phone account that already has a password
        User phone = standIn.loginPhone("5550102");
        standIn.post("/gapi/client/change.password", "access_key", phone.getAccessKey(), "pwd", "first-pass");
        user = standIn.keep(standIn.post("/gapi/client/login", "username", "5550102", "pwd", "first-pass"), 6);
        Router.getInstance().build("/userCenter/UserCenterResetPwdActivity")
                .withString("access_key", user.getAccessKey()).navigation();
        driver.settle();
        assertTrue(driver.front() instanceof UserCenterResetPwdActivity);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void afterAResetTheOldPasswordNoLongerLogsIn() throws Exception {
        driver.type("gs_id_et_old_pwd", "first-pass");
        driver.type("gs_id_et_new_pwd", "second-pass");
        driver.type("gs_id_et_confirm_pwd", "second-pass");
        driver.click("gs_id_bt_reset_pwd");

        assertEquals(SdkServer.WRONG_PASSWORD, UcTestSupport.code(standIn.post("/gapi/client/login", "username", "5550102", "pwd", "first-pass")));
        assertEquals(0, UcTestSupport.code(standIn.post("/gapi/client/login", "username", "5550102", "pwd", "second-pass")));
    }

    @Test
    public void twoDifferentNewPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        driver.type("gs_id_et_old_pwd", "first-pass");
        driver.type("gs_id_et_new_pwd", "second-pass");
        driver.type("gs_id_et_confirm_pwd", "second-pasS");
        driver.click("gs_id_bt_reset_pwd");

        assertEquals("The two new passwords do not match.", ShadowToast.getTextOfLatestToast().toString());
        assertTrue(driver.front() instanceof UserCenterResetPwdActivity);
        assertEquals(0, UcTestSupport.code(standIn.post("/gapi/client/login", "username", "5550102", "pwd", "first-pass")));
    }
}
