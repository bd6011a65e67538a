package com.calvalio.base.sm;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;

import com.gs.android.GameSDK;
import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A swipe on the SDK's login screen during a capture window is reported to the server, with the battery level. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenMonitorTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void touchesOnAnSdkScreenAreReported() throws Exception {
        AppDriver driver = new AppDriver();
        driver.boot();
        AccountFixture game = new AccountFixture(driver);
        game.init();
        // the device's battery, as Android keeps it for whoever registers: 85 %, on the charger
        driver.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 85).putExtra("plugged", 1));
        game.login();
        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        Map<String, String> extra = new HashMap<>();
        extra.put("scene", "login_swipe");
        GameSDK.getInstance().triggerScreenMonitor("9_01", 1500, extra);
        driver.settle();

        Window.Callback window = driver.front().getWindow().getCallback();
        long down = SystemClock.uptimeMillis();
        int[][] path = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_UP, 400}};
        for (int[] step : path) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), step[0], step[1], 250, 0));
            ShadowLooper.idleMainLooper(120, TimeUnit.MILLISECONDS);   // the user's finger moves on
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);              // the capture window closes
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end
                && SdkServer.trackReports().stream().noneMatch(r -> r.contains("login_swipe"))) {
            driver.settle();
        }
        String report = SdkServer.trackReports().stream().filter(r -> r.contains("login_swipe")).findFirst().get();
        assertTrue(report, report.contains("\"event_id\":\"screen_monitor\""));
        assertTrue(report, report.contains("screen_touch"));
        assertTrue(report, report.contains("\\\"val\\\":\\\"0.85\\\""));
    }
}
