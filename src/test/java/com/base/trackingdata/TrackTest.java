package com.base.trackingdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.commonlib.device.DeviceUtil;
import com.base.rc.CollectorManager;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void postsQueuedEventsAndKeepsThemOnFailure() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        AtomicInteger status = new AtomicInteger(500);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bodies.add(out.toString(StandardCharsets.UTF_8.name()));
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";

        Application app = RuntimeEnvironment.getApplication();
        DeviceUtil.getInstance().init(app);
        Track.getInstance().init(app, new Delegate(url));

        // the collector's report goes out through Track; the server refuses the first batch
        CollectorManager.getInstance().setEnable(true);
        HashMap<String, String> first = new HashMap<>();
        first.put("n", "1");
        CollectorManager.getInstance().report(app, first);
        waitFor(bodies, 1);

        status.set(200);
        Track.getInstance().reportCustomEvent(true, "screen_monitor", "screen_monitor",
                "screen_monitor", "2", null);
        waitFor(bodies, 2);

        JSONArray events = new JSONObject(bodies.get(1)).getJSONArray("events");
        assertEquals(2, events.length());
        assertEquals("tech_log_rc", events.getJSONObject(0).getString("event_id"));
        assertEquals("1", events.getJSONObject(0).getJSONObject("params").getString("n"));
        assertEquals("game-1", events.getJSONObject(0).getString("game_id"));
        assertEquals("screen_monitor", events.getJSONObject(1).getString("event_id"));

        // sent batches are not sent again
        Track.getInstance().flush();
        assertEquals(2, bodies.size());
    }

    private static void waitFor(List<String> bodies, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (bodies.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("expected " + count + " posts, got " + bodies.size(), bodies.size() >= count);
        Thread.sleep(100); // let the report thread finish with the answer
    }

    private static class Delegate implements TrackBaseInfoDelegate {
        private final String reportUrl;

        Delegate(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        @Override public String getConfigUrl() { return ""; }
        @Override public String getReportUrl() { return reportUrl; }
        @Override public String getProductId() { return "p"; }
        @Override public String getGameId() { return "game-1"; }
        @Override public String getServerId() { return ""; }
        @Override public String getChannelId() { return ""; }
        @Override public String getMerchantId() { return ""; }
        @Override public String getLogAppId() { return ""; }
        @Override public String getLogTopicId() { return ""; }
        @Override public String getUdid() { return DeviceUtil.getInstance().getUdid(); }
        @Override public String getBuvid() { return ""; }
        @Override public String getBdid() { return DeviceUtil.getInstance().getBdid(); }
        @Override public String getModel() { return ""; }
        @Override public String getBrand() { return ""; }
        @Override public String getOperator() { return ""; }
        @Override public String getNetworkType() { return ""; }
        @Override public String getOSVersion() { return ""; }
        @Override public String getUid() { return ""; }
        @Override public String getGameOpenId() { return ""; }
        @Override public String getSdkType() { return ""; }
        @Override public String getSdkVer() { return ""; }
        @Override public String getAdid() { return ""; }
        @Override public String getJalnoVelVersion() { return ""; }
        @Override public boolean enableReport() { return true; }
        @Override public String getBIConfigUrl() { return ""; }
        @Override public String getBIReportUrl() { return ""; }
    }
}
