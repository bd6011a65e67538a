package com.gs.android.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;
import com.fensafen.ghostsdk.GhostSdkApi;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.InitListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A request through NetworkUtil reaches the server stand-in signed; an envelope error reaches onRequestFailed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkUtilTest {

    @After
    public void stop() {
        SdkServer.stop();
    }

    @Test
    public void signedRequestIsAcceptedAndAnErrorCodeReachesOnRequestFailed() {
        AppDriver driver = new AppDriver();
        driver.boot();
        GhostSdkApi.init(driver.front(), new InitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(JalnoVelError error) {
            }
        });
        driver.settle();

        List<Object> results = new ArrayList<>();
        NetworkUtil.execute(Host.domainHost, NetPath.CONFIG, new HashMap<>(), new SimpleHttpCallback<Map>(Map.class) {
            @Override
            public void onRequestSuccess(Map data) {
                results.add("ok");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                results.add(code);
            }
        });
        Map<String, String> login = new HashMap<>();
        login.put("username", "nobody@example.com");
        login.put("pwd", "x");
        NetworkUtil.execute(Host.domainHost, "/gapi/client/login", login, new SimpleHttpCallback<Map>(Map.class) {
            @Override
            public void onRequestSuccess(Map data) {
                results.add("ok");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                results.add(code);
            }
        });
        driver.settle();

        assertEquals(2, results.size());
        assertTrue(results.contains("ok"));
        assertTrue(results.contains(SdkServer.UNKNOWN_ACCOUNT));
    }
}
