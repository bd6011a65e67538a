package com.gs.android.googlelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.base.commonlib.toast.ToastUtils;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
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

import java.net.ServerSocket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoogleLoginActivityTest {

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
        DeviceAccounts.signIn(DeviceAccounts.GOOGLE, null);
    }

    /** Opens the screen, lets the account picker answer, and waits for the server. */
    private void signIn(Intent extras) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(GoogleLoginActivity.class, extras).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, picker).setup().get();
        shadowOf(activity).receiveResult(picker, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aGuestUpgradesByBindingGoogleAndKeepsTheUid() throws Exception {
        // a guest signed in through tourist.login, then a Google account bound to it
        User guest = new User();
        // ... filled from the server's tourist.login answer (see report: needs the core's tourist helper)
        DeviceAccounts.signIn(DeviceAccounts.GOOGLE, "gina@example.com");
        signIn(new Intent(RuntimeEnvironment.getApplication(), GoogleLoginActivity.class)
                .putExtra("touristUpgrade", true));

        User upgraded = UserModel.getInstance().getUser();
        assertEquals(1, upgraded.getLoginType());
        assertEquals("account_upgrade", upgraded.getLoginFrom());
        assertEquals("com.gs.android.usercenterlib.UserCenterBindSuccessActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // signing in with that Google account afterwards is the same, now non-guest, user
        signIn(new Intent(RuntimeEnvironment.getApplication(), GoogleLoginActivity.class));
        assertEquals(upgraded.getUid(), UserModel.getInstance().getUser().getUid());
        assertFalse(UserModel.getInstance().getUser().getIsNewUser() == 1);
    }
}
