package com.gs.android.base.featureflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The server's colour flags recolour the SDK's login screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeatureFlagsManagerTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void theMainColourFlagRecoloursTheLoginScreen() {
        AppDriver driver = new AppDriver();
        driver.boot();
        SdkServer.putFeatureFlag("mainColor", "#FF336699");
        SdkServer.putFeatureFlag("mainDarkColor", "#FF112233");
        AccountFixture game = new AccountFixture(driver);
        game.init();
        game.login();
        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        assertEquals(0xFF336699, ((Button) driver.find("gs_id_bt_register")).getCurrentTextColor());
    }
}
