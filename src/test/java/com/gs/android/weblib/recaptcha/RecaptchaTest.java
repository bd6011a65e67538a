package com.gs.android.weblib.recaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.weblib.WebTestSupport;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void showRecaptchaReturnsTheTicketOfThePassedPage() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        driver.newMessages();
        WebTestSupport.unity(driver, "showRecaptcha", "{}");
        assertEquals(RecaptchaActivitySmall.class, driver.front().getClass());
        assertTrue(WebTestSupport.loadedUrl(driver.front()).startsWith("http://127.0.0.1:18626/web/recaptcha?lang="));

        WebTestSupport.bridge(driver.front()).recaptchaSuccess("ticket-1");
        driver.settle();
        List<String> messages = driver.newMessages();
        assertTrue(messages.toString(), messages.toString().contains("{\"api\":\"showRecaptcha\",\"status\":\"success\",\"ticket\":\"ticket-1\"}"));
    }

    /** After three wrong passwords the server answers 200007; the login goes on through the page's ticket. */
    @Test
    public void aLoginAnswered200007PassesThroughTheRecaptchaPageAndRetries() throws Exception {
        AppDriver driver = new AppDriver();
        driver.boot();
        AccountFixture game = new AccountFixture(driver);
        game.registerEmail("ann@example.com", "secret1");
        game.init();
        game.login();
        driver.type("gs_id_et_username", "ann@example.com");
        driver.click("gs_ck_protocol");
        for (int i = 0; i < 3; i++) {
            driver.type("gs_id_et_pwd", "wrong");
            driver.click("gs_id_bt_login");
            assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
            Thread.sleep(1100);                  // the login button's repeat guard
        }
        driver.type("gs_id_et_pwd", "secret1");
        driver.click("gs_id_bt_login");
        assertEquals(RecaptchaActivitySmall.class, driver.front().getClass());
        assertTrue(WebTestSupport.loadedUrl(driver.front()).startsWith("http://127.0.0.1:18626/web/recaptcha?lang="));

        Thread.sleep(1100);                      // the user takes a moment over the picture
        driver.passRecaptcha();

        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("ann@example.com", reply.getString("nickname"));
    }
}
