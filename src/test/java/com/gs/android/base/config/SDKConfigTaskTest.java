package com.gs.android.base.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SDKConfigTaskTest {

    private HttpServer server;
    private Context context;
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        GameModel.setApplicationContext(context);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gapi/client/config", exchange -> {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        Host.loginHost = Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort());
        GameModel.sdkConfig = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void fetchedConfigKeepsConstructorDefaultsForAbsentKeys() throws Exception {
        answer = "{\"code\":0,\"message\":\"ok\",\"data\":{\"config_login_switch\":\"0\","
                + "\"config_payment_verification_google\":\"1\"}}";

        SDKConfig config = fetch();

        assertFalse(config.getConfigLoginSwitch());
        assertTrue(config.getConfigEnablePaymentVerification());
        // Absent from the payload: the declared defaults "1" hold.
        assertTrue(config.getConfigCacheLoginSwitch());
        assertTrue(config.getConfigEnableGoogleLogin());
        String cached = new SimpleDataModel(context).getSDKConfig();
        assertTrue(cached, cached.contains("\"config_login_switch\":\"0\""));
    }

    @Test
    public void failedFetchFallsBackToCachedConfig() throws Exception {
        new SimpleDataModel(context).saveSDKConfig("{\"config_login_switch\":\"0\"}");
        answer = "{\"code\":500,\"message\":\"error\",\"data\":null}";

        SDKConfig config = fetch();

        assertFalse(config.getConfigLoginSwitch());
        assertTrue(config.getConfigCacheLoginSwitch());
    }

    private SDKConfig fetch() throws InterruptedException {
        new SDKConfigTask().doGetConfig(context);
        long end = System.currentTimeMillis() + 10000;
        while (GameModel.sdkConfig == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("sdkConfig filled", GameModel.sdkConfig);
        return GameModel.sdkConfig;
    }
}
