package com.gs.android.pushauthlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The push-permission screens after login, while notifications are off: the system permission is
 * asked once, then the prompt to the settings as often as the server's config allows (once here).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushAuthServiceImplTest {
    private AppDriver driver;
    private AccountFixture game;
    private final List<String> opened = new ArrayList<>();

    @Before
    public void boot() throws Exception {
        driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
        game.registerEmail("nora@example.com", "secret1");
        game.init();
        driver.app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getClass().getPackage().getName().equals("com.gs.android.pushauthlib")) {
                    opened.add(activity.getClass().getSimpleName());
                }
            }

            public void onActivityStarted(Activity activity) { }

            public void onActivityResumed(Activity activity) { }

            public void onActivityPaused(Activity activity) { }

            public void onActivityStopped(Activity activity) { }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            public void onActivityDestroyed(Activity activity) { }
        });
    }

    @After
    public void stop() {
        SdkServer.stop();
    }

    /** Logs in by e-mail, then logs out; the push screens opened on the way. */
    private List<String> login() throws Exception {
        opened.clear();
        game.loginMenu();
        driver.type("gs_id_et_username", "nora@example.com");
        driver.type("gs_id_et_pwd", "secret1");
        driver.click("gs_ck_protocol");
        driver.click("gs_id_bt_login");
        assertEquals("success", game.loginReply().getString("status"));
        if (driver.front() instanceof PushAuthActivity) {
            driver.click("img_close");
        }
        GhostSdkApi.AndroidApi("logout", "{}");
        driver.settle();
        return new ArrayList<>(opened);
    }

    @Test
    public void notificationsOffAskTheSystemOnceThenPromptOnceAsConfigured() throws Exception {
        assertEquals(List.of("PushPermissionActivity"), login());
        assertEquals(List.of("PushAuthActivity"), login());
        assertEquals(List.of(), login());
    }

    @Test
    public void notificationsOnAskNothing() throws Exception {
        shadowOf(driver.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(login().isEmpty());
    }
}
