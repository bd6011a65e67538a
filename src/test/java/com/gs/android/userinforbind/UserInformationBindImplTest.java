package com.gs.android.userinforbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gs.android.base.model.User;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.userinforbind.afrterloginBind.UserInformationAfterLoginGuideBindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserInformationBindImplTest {
    private final BindTestSupport server = new BindTestSupport();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void afterLoginGuideOpensOnlyForAnAccountWithNeitherEmailNorPhone() throws Exception {
        User guest = server.loginGuest();
        UserInformationService.INSTANCE.userInformationBind(guest.getAccessKey());
        assertEquals(UserInformationAfterLoginGuideBindActivity.class.getName(), nextStarted().getComponent().getClassName());

        User phone = server.loginPhone("5550102");
        UserInformationService.INSTANCE.userInformationBind(phone.getAccessKey());
        assertNull(nextStarted());
    }
}
