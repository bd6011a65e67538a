package com.gs.android.dc;

import static org.junit.Assert.assertEquals;

import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** After a login (its screens closed) the player's heartbeat reaches the server every minute, until logout. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DataCollectTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void heartbeatsReachTheServerUntilLogout() throws Exception {
        AppDriver driver = new AppDriver();
        driver.boot();
        AccountFixture game = new AccountFixture(driver);
        game.init();
        game.login();
        String uid = game.newGuest().getString("uid");
        int beats = heartbeats(driver, 1);

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);   // a minute of play
        assertEquals(beats + 1, heartbeats(driver, beats + 1));
        assertEquals(uid, SdkServer.heartbeats().get(beats).get("uid"));

        game.call("logout");
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        driver.settle();
        assertEquals(beats + 1, SdkServer.heartbeats().size());
    }

    /** The heartbeats the server has had, once there are at least n or 15 seconds have passed. */
    private static int heartbeats(AppDriver driver, int n) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && SdkServer.heartbeats().size() < n) {
            driver.settle();
        }
        return SdkServer.heartbeats().size();
    }
}
