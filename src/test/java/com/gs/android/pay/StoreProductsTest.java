package com.gs.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreProductsTest {
    private final PayFixture app = new PayFixture();

    @Before
    public void setUp() throws Exception {
        app.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static JSONObject json(String message) throws Exception {
        assertNotNull(message);
        return new JSONObject(message.substring(message.indexOf('{')));
    }

    @Test
    public void productDetailsOfOneIdReachUnity() throws Exception {
        app.call("queryProductSkuDetails", "[\"gem_100\",\"gem_500\"]");

        JSONObject reply = json(app.last("queryProductSkuDetails"));
        assertEquals("success", reply.getString("status"));
        assertEquals("gem_100", reply.getString("productId"));
        assertEquals("inapp", reply.getString("productType"));
    }

    @Test
    public void anEmptyIdListIsRefusedBeforeTheStore() throws Exception {
        app.call("queryProductSkuDetails", "[]");

        List<String> all = app.messages();
        JSONObject reply = json(all.get(all.size() - 1));
        assertEquals("failed", reply.getString("status"));
        assertEquals("Query ID List Empty", reply.getString("msg"));
    }

    @Test
    public void nothingBoughtMeansNoExchangeProducts() throws Exception {
        app.loginGuest();
        app.call("queryExchangeProducts", "{}");

        JSONObject reply = json(app.last("queryExchangeProducts"));
        assertEquals("success", reply.getString("status"));
        assertEquals(0, reply.getJSONArray("products").length());
    }

    @Test
    public void anUnownedExchangeProductIsNotHandedOver() throws Exception {
        app.loginGuest();
        app.enterZone();
        app.call("receiveExchangeProduct", "{\"out_trade_no\":\"o-3\",\"product_id\":\"gem_100\","
                + "\"notify_url\":\"http://127.0.0.1/notify\",\"extension_info\":\"ext\"}");

        JSONObject reply = json(app.last("receiveExchangeProduct"));
        assertEquals("failed", reply.getString("status"));
    }

    @Test
    public void receivingBeforeLoginFailsWith3AndBeforeTheZoneWith5() throws Exception {
        String order = "{\"out_trade_no\":\"o-4\",\"product_id\":\"gem_100\","
                + "\"notify_url\":\"http://127.0.0.1/notify\",\"extension_info\":\"ext\"}";
        app.call("receiveExchangeProduct", order);

        JSONObject reply = json(app.last("receiveExchangeProduct"));
        assertEquals("failed", reply.getString("status"));
        assertEquals(3, reply.getInt("code"));

        app.loginGuest();
        app.call("receiveExchangeProduct", order);
        reply = json(app.last("receiveExchangeProduct"));
        assertEquals("failed", reply.getString("status"));
        assertEquals(5, reply.getInt("code"));
    }

    /** The product id set before login is kept by the store; the game gets no reply for it. */
    @Test
    public void productIdBeforeLoginIsTakenQuietly() {
        int before = app.messages().size();
        app.call("setProductIdPreLogin", "{\"productIdentifier\":\"gem_100\"}");

        assertEquals(before, app.messages().size());
        assertFalse(app.driver.front().isFinishing());
    }
}
