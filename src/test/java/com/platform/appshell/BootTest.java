package com.platform.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gs.sdkserver.SdkServer;
import com.jalnovel.android.main.shell.JalnoVel;
import com.unity3d.player.MyApplication;
import com.unity3d.player.MyUnityPlayer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoge.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @After
    public void stopServer() {
        SdkServer.stop();
    }

    @Test
    public void bootsTheApplicationAndTheUnityActivity() {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.boot();

        assertTrue(driver.app() instanceof MyApplication);
        assertSame(driver.app(), JalnoVel.getInstance().getApplication());
        assertSame(main, driver.front());
        assertSame(main, UnityPlayer.currentActivity);
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof MyUnityPlayer);
        assertEquals("1000022", main.getString(com.jalnovel.android.main.shell.R.string.appid));
    }
}
