package com.gs.android.weblib.recaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.weblib.WebTestSupport;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void showRecaptchaAnswersWhenThePagePasses() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        driver.newMessages();
        WebTestSupport.unity(driver, "showRecaptcha", "{}");
        assertEquals(RecaptchaActivitySmall.class, driver.front().getClass());
        assertTrue(WebTestSupport.loadedUrl(driver.front()).startsWith("http://127.0.0.1:18626/web/recaptcha?lang="));

        WebTestSupport.bridge(driver.front()).recaptchaSuccess("ticket-1");
        driver.settle();
        List<String> messages = driver.newMessages();
        assertTrue(messages.toString(), messages.toString().contains("\"api\":\"showRecaptcha\",\"status\":\"success\""));
    }
}
