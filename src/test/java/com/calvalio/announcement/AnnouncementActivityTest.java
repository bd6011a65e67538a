package com.calvalio.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.base.model.User;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.weblib.WebTestSupport;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void anAnnouncementShowsAfterLogin() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        SdkServer.addNotice("Maintenance", "Tonight from 2 to 4");
        User user = new User();
        user.setUid("100001");
        user.setAccessKey("key");
        // what the welcome screen does once a login is through
        AnnouncementService.INSTANCE.setUserInfo(user);
        AnnouncementService.INSTANCE.getAnnouncementData();
        driver.settle();
        assertEquals(AnnouncementActivity.class, driver.front().getClass());
        assertTrue(driver.describe().contains("Maintenance"));
    }
}
