package com.base.locationlib;

import static org.junit.Assert.assertEquals;

import com.gs.android.GameSDK;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** The game asks where the player is; the server places a loopback caller on the local network. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocationTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void locationComesBackFromTheServer() {
        AppDriver driver = new AppDriver();
        driver.boot();
        new AccountFixture(driver).init();
        List<String> answers = new ArrayList<>();
        GameSDK.getInstance().getLocationInfo(driver.front(), (code, info) -> answers.add(code + " " + info.getCountry()));
        driver.settle();
        assertEquals(List.of("1 局域网"), answers);
    }
}
