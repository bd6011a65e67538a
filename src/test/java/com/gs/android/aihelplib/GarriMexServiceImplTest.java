package com.gs.android.aihelplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.weblib.WebTestSupport;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import net.garrimex.FaqActivity;
import net.garrimex.GarriMex;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GarriMexServiceImplTest {

    private static final String ROLE = "{\"uid\":\"r1\",\"username\":\"Ann\",\"serverid\":\"s1\",\"customData\":\"\"}";

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void customerServiceOpensTheFaqForTheRole() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        WebTestSupport.unity(driver, "customerService", ROLE);
        assertEquals(FaqActivity.class, driver.front().getClass());
        assertTrue(driver.describe().contains("user r1 (Ann) on server s1"));
    }

    @Test
    public void unreadCountReachesUnity() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        GarriMex.supportReply("r1", "We restored your item.");
        GarriMex.supportReply("r2", "Not for r1.");
        driver.newMessages();
        WebTestSupport.unity(driver, "updateUnReadMessagePolling", ROLE);
        String messages = driver.newMessages().toString();
        assertTrue(messages, messages.contains("{\"api\":\"updateUnReadMessagePolling\",\"status\":\"success\",\"count\":1}"));
    }
}
