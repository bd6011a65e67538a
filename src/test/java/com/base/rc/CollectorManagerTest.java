package com.base.rc;

import static org.junit.Assert.assertTrue;

import com.gs.android.base.config.GameModel;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** With the risk flag on, a login reports the device's environment to the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectorManagerTest {

    @After
    public void stop() {
        GameModel.isSilentLogin = false;
        SdkServer.stop();
    }

    @Test
    public void aLoginReportsTheEnvironment() throws Exception {
        AppDriver driver = new AppDriver();
        driver.boot();
        SdkServer.putFeatureFlag("android_rc_enable", "1");
        AccountFixture game = new AccountFixture(driver);
        game.init();
        GameModel.isSilentLogin = true;
        game.login();
        game.loginReply();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end
                && SdkServer.trackReports().stream().noneMatch(r -> r.contains("\"event_id\":\"tech_log_rc\""))) {
            driver.settle();
        }
        String report = SdkServer.trackReports().stream().filter(r -> r.contains("\"event_id\":\"tech_log_rc\"")).findFirst().get();
        assertTrue(report, report.contains("is_emu"));
    }
}
