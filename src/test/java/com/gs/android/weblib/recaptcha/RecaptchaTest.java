package com.gs.android.weblib.recaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

        // the page's part: a picture code, read by the user, traded at the server for a ticket
        Map<String, Object> picture = request(driver, "/gapi/client/img/captcha", new HashMap<>());
        String token = (String) picture.get("img_token");
        String code = null;
        for (String line : driver.describe().split("\n")) {
            if (line.contains("image captcha " + token + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("img_token", token);
        answer.put("captcha", code);
        String ticket = (String) request(driver, "/web/recaptcha/verify", answer).get("ticket");
        Thread.sleep(1100);                      // the user takes a moment over the picture
        WebTestSupport.bridge(driver.front()).recaptchaSuccess(ticket);
        driver.settle();

        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals("ann@example.com", reply.getString("nickname"));
    }

    private static Map<String, Object> request(AppDriver driver, String path, Map<String, String> params) {
        final Map<String, Object> answer = new HashMap<>();
        NetworkUtil.execute(Host.loginHost, path, params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                answer.putAll(data);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                throw new AssertionError(path + ": " + code + " " + message);
            }
        });
        driver.settle();
        return answer;
    }
}
