package com.gs.android.usercenterlib.useremail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.service.UserCenterService;
import com.gs.android.usercenterlib.UcTestSupport;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterMessageActivityTest {
    private final UcTestSupport standIn = new UcTestSupport();
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        standIn.start();
        standIn.loginGuest();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The red dot as the user center provider reports it; null until answered. */
    private Boolean redDot() {
        final Boolean[] dot = new Boolean[1];
        UserCenterService.INSTANCE.fetchUserMessages(new IUserMessagesCallback() {
            @Override
            public void onSuccess(boolean hasUnreadMessages) {
                dot[0] = hasUnreadMessages;
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                throw new AssertionError(code + " " + errorMessage);
            }
        });
        driver.settle();
        return dot[0];
    }

    @Test
    public void listOpenOneThenReadAllClearsTheRedDot() {
        assertEquals(Boolean.TRUE, redDot());

        Router.getInstance().build("/userCenter/UserCenterMessageActivity").navigation();
        driver.settle();
        assertTrue(driver.front() instanceof UserCenterMessageActivity);
        assertEquals("Read 0 / Unread 1", ((TextView) driver.find("gs_tv_reading_ratio")).getText().toString());

        // a tap on the row (the driver finds its title by text)
        ((View) driver.find("Welcome").getParent()).performClick();
        driver.settle();
        assertTrue(driver.front() instanceof UserCenterMessageDetailActivity);
        assertEquals("Welcome", ((TextView) driver.find("gs_tv_message_title")).getText().toString());
        driver.back();
        assertEquals("Read 1 / Unread 0", ((TextView) driver.find("gs_tv_reading_ratio")).getText().toString());

        driver.click("gs_tv_read_all");
        assertEquals("All messages marked as read.", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(Boolean.FALSE, redDot());
    }
}
