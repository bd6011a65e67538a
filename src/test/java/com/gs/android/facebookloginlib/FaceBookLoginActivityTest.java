package com.gs.android.facebookloginlib;

import com.gs.sdkserver.SdkServer;
import com.gs.signin.DeviceAccounts;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Facebook sign-in from the login bar, read from what reached Unity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FaceBookLoginActivityTest {
    private AccountFixture game;

    @Before
    public void boot() {
        AppDriver driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    @After
    public void stop() {
        DeviceAccounts.signIn(DeviceAccounts.FACEBOOK, null);
        SdkServer.stop();
    }

    @Test
    public void theBarSignsInANewThenAReturningUser() throws Exception {
        game.checkBarSignsInNewThenReturning(DeviceAccounts.FACEBOOK, "gs_login_v2_facebook", "2");
    }

    @Test
    public void aCancelledSignInLeavesTheLoginMenuOpenAndTellsTheGameNothing() {
        // nobody signed in to Facebook: the dialog is closed
        game.checkBarCancel("gs_login_v2_facebook", "Authorization cancelled.");
    }
}
