package com.gs.android.weblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        WebTestSupport.unity(driver, "yonghuxieyi", "{}");
        assertEquals(AgreementFullActivity.class, driver.front().getClass());
        assertTrue(WebTestSupport.loadedUrl(driver.front()), WebTestSupport.loadedUrl(driver.front())
                .startsWith("http://127.0.0.1:18626/userAgreement.html?game_id=1000022&type=3&"));
        driver.back();
        WebTestSupport.unity(driver, "yinsizhence", "{}");
        assertTrue(WebTestSupport.loadedUrl(driver.front()).contains("/userAgreement.html?game_id=1000022&type=4&"));
    }

    @Test
    public void questionnaireOpensForTheRole() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        User user = new User();
        user.setUid("100001");
        user.setAccessKey("key");
        UserModel.getInstance().saveUser(user);
        WebTestSupport.unity(driver, "showQuestionnaire", "{\"roleId\":\"r1\",\"cpServerId\":\"s1\"}");
        assertEquals(QuestionnaireActivity.class, driver.front().getClass());
        String url = WebTestSupport.loadedUrl(driver.front());
        assertTrue(url, url.startsWith("http://127.0.0.1:18626/web/questionnaire?game_id=1000022&uid=100001&role_id=r1&cp_server_id=s1&lang="));
    }

    @Test
    public void noticeOpensItsPage() throws Exception {
        AppDriver driver = WebTestSupport.bootAndInit();
        // GameSDK.getInstance().showNotice(url), the SDK's notice call (GameSDK is not in the build until the core lands)
        Object sdk = Class.forName("com.gs.android.GameSDK").getMethod("getInstance").invoke(null);
        sdk.getClass().getMethod("showNotice", String.class).invoke(sdk, "http://127.0.0.1:18626/web/notice");
        driver.settle();
        assertEquals(NotificationActivity.class, driver.front().getClass());
        assertTrue(WebTestSupport.loadedUrl(driver.front()).startsWith("http://127.0.0.1:18626/web/notice?lang="));
    }
}
