package com.gs.android.userinforbind;

import static org.junit.Assert.assertEquals;

import com.base.router.launcher.Router;
import com.gs.android.base.model.User;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserInformationBindTelActivityTest {
    private final BindTestSupport server = new BindTestSupport();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindsAPhoneWithTheCodeFromTheSms() throws Exception {
        AppDriver driver = new AppDriver();
        driver.boot();
        User guest = server.loginGuest();
        Router.getInstance().build("/userInforBind/UserInformationBindTelActivity").withInt("bindType", 0).navigation();
        driver.settle();

        driver.type("gs_id_et_tel", "5550101");
        driver.click("gs_id_tv_bind_tel_send_code");
        driver.type("gs_id_et_sms_code", server.printed("SMS to \\+1 5550101: code (\\d+)"));
        driver.click("gs_id_bt_bind_tel_submit");

        assertEquals(1, ((Number) server.bindInfo(guest).get("tel_effective_state")).intValue());
        assertEquals("5550101", server.bindInfo(guest).get("tel"));
    }
}
