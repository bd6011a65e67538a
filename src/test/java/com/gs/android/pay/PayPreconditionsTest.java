package com.gs.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoge.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PayPreconditionsTest {
    private final PayFixture app = new PayFixture();

    @Before
    public void setUp() throws Exception {
        app.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void payBeforeLoginFailsWith4() throws Exception {
        app.call("pay", PayFixture.payJson("o-1"));

        String reply = app.last("pay");
        assertNotNull(reply);
        JSONObject json = new JSONObject(reply.substring(reply.indexOf('{')));
        assertEquals("failed", json.getString("status"));
        assertEquals(4, json.getInt("code"));
        assertTrue(app.driver.front() instanceof MainActivity);
    }

    @Test
    public void payBeforeNotifyZoneFailsWith5() throws Exception {
        app.loginGuest();
        app.call("pay", PayFixture.payJson("o-2"));

        String reply = app.last("pay");
        assertNotNull(reply);
        JSONObject json = new JSONObject(reply.substring(reply.indexOf('{')));
        assertEquals("failed", json.getString("status"));
        assertEquals(5, json.getInt("code"));
        assertTrue(app.driver.front() instanceof MainActivity);
    }

    /** This flavour pays on the web and holds no store subscriptions: managing one does nothing. */
    @Test
    public void manageSubDoesNothingOnTheWebPayFlavour() {
        app.loginGuest();
        app.enterZone();
        app.call("manageSub", "{\"productId\":\"vip_month\"}");

        assertNull(app.last("pay"));
        assertNull(app.last("manageSub"));
        assertTrue(app.driver.front() instanceof MainActivity);
    }
}
