package com.gs.android.webPayLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.pay.PayFixture;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoge.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest {
    private final PayFixture app = new PayFixture();

    @Before
    public void setUp() throws Exception {
        app.start();
        app.loginGuest();
        app.enterZone();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private WebView cashier() {
        assertTrue("the cashier is in front", app.driver.front() instanceof WebPayActivity);
        WebPayActivity activity = (WebPayActivity) app.driver.front();
        return activity.findViewById(activity.getResources()
                .getIdentifier("gs_layout_id_web_view", "id", activity.getPackageName()));
    }

    /** The bridge as the cashier page sees it: window[gs_string_js_bridge_name]. */
    private CustomerServiceJSBridge page(WebView webView) {
        String name = app.driver.app().getString(app.driver.app().getResources()
                .getIdentifier("gs_string_js_bridge_name", "string", app.driver.app().getPackageName()));
        return (CustomerServiceJSBridge) shadowOf(webView).getJavascriptInterface(name);
    }

    private static JSONObject json(String message) throws Exception {
        assertNotNull(message);
        return new JSONObject(message.substring(message.indexOf('{')));
    }

    @Test
    public void theCashierOpensWithTheOrderAndCancellingReachesUnity() throws Exception {
        app.call("pay", PayFixture.payJson("o-10"));
        WebView webView = cashier();
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/web/cashier"));

        page(webView).onGetParams();
        app.driver.settle();
        String params = Uri.decode(shadowOf(webView).getLastLoadedUrl());
        assertTrue(params.startsWith("javascript:onGetParams('"));
        JSONObject order = new JSONObject(params.substring(params.indexOf('{'), params.lastIndexOf('}') + 1));
        assertEquals("o-10", order.getString("out_trade_no"));
        assertEquals("gem_100", order.getString("product_id"));
        assertEquals("sig", order.getString("order_sign"));
        assertNull(app.last("pay"));

        app.driver.back();
        app.driver.click("gs_id_pay_abort");

        assertEquals("one answer: " + app.messages(), 1, app.messages().stream().filter(m -> m.contains("\"api\":\"pay\"")).count());
        JSONObject reply = json(app.last("pay"));
        assertEquals("failed", reply.getString("status"));
        assertEquals(1, reply.getInt("code"));
        assertTrue(app.driver.front() instanceof MainActivity);
    }

    @Test
    public void onlyTheCashierPagesPaymentReachesUnityAsSuccess() throws Exception {
        app.call("pay", PayFixture.payJson("o-11"));
        WebView webView = cashier();
        page(webView).onGetParams();
        page(webView).onAddOrderSuccess("{\"orderData\":{\"callbackUrl\":\"\",\"paytype\":\"CARD\"}}");
        app.driver.settle();
        assertNull(app.last("pay"));

        page(webView).onPayResponse(0, "BS42");
        app.driver.settle();

        JSONObject reply = json(app.last("pay"));
        assertEquals("success", reply.getString("status"));
        assertEquals("o-11", reply.getString("out_trade_no"));
        assertEquals("BS42", reply.getString("trade_no"));
    }

    @Test
    public void aGuestIsSentToTheBindPrompt() {
        app.call("pay", PayFixture.payJson("o-12"));
        WebView webView = cashier();

        // the cashier refuses a guest with -15
        page(webView).onPayResponse(-15, "guest");
        app.driver.settle();

        Intent started = shadowOf(app.driver.app()).peekNextStartedActivity();
        String front = app.driver.front() == null ? "" : app.driver.front().getClass().getName();
        assertTrue(front.endsWith("TouristSecondLoginActivity")
                || (started != null && started.getComponent().getClassName().endsWith("TouristSecondLoginActivity")));
        assertNull(app.last("pay"));
    }
}
