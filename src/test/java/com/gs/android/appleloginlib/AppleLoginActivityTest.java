package com.gs.android.appleloginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.sdkserver.SdkServer;
import com.gs.signin.DeviceAccounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppleLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        SdkServer.start(port);
        Host.loginHost = Collections.singletonList("http://127.0.0.1:" + port);
        GameModel.setApplicationContext(RuntimeEnvironment.getApplication());
        ToastUtils.init(RuntimeEnvironment.getApplication()).apply();
        UserModel.getInstance().clearUser();
    }

    @After
    public void tearDown() {
        SdkServer.stop();
        DeviceAccounts.signIn(DeviceAccounts.APPLE, null);
    }

    private Activity signIn() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(AppleLoginActivity.class).setup().get();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void theDeviceAppleIdSignsInNewThenReturning() throws Exception {
        DeviceAccounts.signIn(DeviceAccounts.APPLE, "ann@example.com");

        signIn();
        User first = UserModel.getInstance().getUser();
        signIn();
        User again = UserModel.getInstance().getUser();

        assertEquals(5, first.getLoginType());
        assertEquals(1, first.getIsNewUser());
        assertEquals(first.getUid(), again.getUid());
        assertEquals(0, again.getIsNewUser());
    }

    @Test
    public void aClosedSignInFinishesWithTheCancelToastAndNoUser() throws Exception {
        Activity activity = signIn();

        assertTrue(activity.isFinishing());
        assertNull(UserModel.getInstance().getUser());
        assertEquals(activity.getString(activity.getResources().getIdentifier("gs_string_cancel_auth", "string",
                activity.getPackageName())), ShadowToast.getTextOfLatestToast());
    }
}
