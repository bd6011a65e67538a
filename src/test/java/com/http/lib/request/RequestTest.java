package com.http.lib.request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.base.commonlib.buvid.DigestUtils;
import com.base.commonlib.device.TraceId;
import com.gs.android.base.net.interceptors.CommonParamsInterceptor;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;
import com.http.lib.utils.VerifySignAESUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private static final String VERIFY_PATH = "/verify";
    private static final String APP_KEY = "test-app-key";

    private HttpServer server;
    private String host;
    private final AtomicReference<HttpExchange> lastExchange = new AtomicReference<>();
    private final AtomicReference<String> lastBody = new AtomicReference<>();
    /** How the server answers /verify: "ok", "badSign" or "badNonce". */
    private volatile String verifyMode = "ok";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastBody.set(read(exchange.getRequestBody()));
            lastExchange.set(exchange);
            String path = exchange.getRequestURI().getPath();
            String body;
            if (VERIFY_PATH.equals(path)) {
                String nonce = exchange.getRequestHeaders().getFirst("X-Nonce");
                if ("badNonce".equals(verifyMode)) {
                    nonce = nonce + "1";
                }
                body = "{\"code\":0,\"nonce\":\"" + nonce + "\"}";
                String sign = sign(body.getBytes(StandardCharsets.UTF_8));
                if ("badSign".equals(verifyMode)) {
                    sign = sign(("x" + body).getBytes(StandardCharsets.UTF_8));
                }
                exchange.getResponseHeaders().add("X-Sign", sign);
            } else {
                body = "hello";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpClientUtils.getInstance().setAppKey(APP_KEY);
        HttpClientUtils.getInstance().getNeedVerifySignPaths().add(VERIFY_PATH);
    }

    @After
    public void tearDown() {
        server.stop(0);
        HttpClientUtils.getInstance().getNeedVerifySignPaths().remove(VERIFY_PATH);
        HttpClientUtils.getInstance().setAppKey(null);
    }

    @Test
    public void postCarriesParamsAndTraceHeaders() throws Exception {
        Result result = run(HttpClientUtils.doPost(host).setRequestPath("/api").setParams("game_id", "42"));

        assertEquals("hello", result.success);
        String form = lastBody.get();
        assertTrue(form, form.contains("game_id=42"));
        assertTrue(form, form.contains("domain_switch_count=0"));
        HttpExchange ex = lastExchange.get();
        assertEquals(TraceId.getInstance().getTraceId(), ex.getRequestHeaders().getFirst("X-Game-Trace-Id"));
        assertNotNull(ex.getRequestHeaders().getFirst("X-Game-Request-Id"));
    }

    @Test
    public void aJsonBodyPassesTheSdkInterceptorWhole() throws Exception {
        HttpConfig.getInstance().setHttpClient(new HttpConfig.Builder(RuntimeEnvironment.getApplication())
                .setInterceptors(new Interceptor[]{new CommonParamsInterceptor()}).build("sdk"));
        String json = "{\"role_id\":\"7\"}";
        Result result = run(HttpClientUtils.doPost(host).setHttpClientTag("sdk").setRequestPath("/api")
                .setRequestBody(RequestBody.create(json, MediaType.get("application/json"))));

        assertEquals("hello", result.success);
        assertEquals(json, lastBody.get());
    }

    @Test
    public void switchesToNextHostWhenFirstIsDown() throws Exception {
        String deadHost;
        try (ServerSocket s = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"))) {
            deadHost = "http://127.0.0.1:" + s.getLocalPort();
        }
        Result result = run(HttpClientUtils.doGet(deadHost, host).setRequestPath("/api"));

        assertEquals("hello", result.success);
        assertEquals(SwitchState.SWITCHED, result.switchState);
        assertEquals(host, result.hosts.get(0));
        String query = lastExchange.get().getRequestURI().getQuery();
        assertTrue(query, query.contains("domain_switch_count=1"));
    }

    @Test
    public void signedResponseIsAccepted() throws Exception {
        Result result = run(HttpClientUtils.doPost(host).setRequestPath(VERIFY_PATH));

        assertNull(result.error);
        assertTrue(result.success, result.success.contains("\"nonce\""));
    }

    @Test
    public void responseWithWrongSignIsRejected() throws Exception {
        verifyMode = "badSign";
        Result result = run(HttpClientUtils.doPost(host).setRequestPath(VERIFY_PATH));

        assertNull(result.success);
        assertEquals(HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED, result.error.getErrorCode());
    }

    @Test
    public void responseWithWrongNonceIsRejected() throws Exception {
        verifyMode = "badNonce";
        Result result = run(HttpClientUtils.doPost(host).setRequestPath(VERIFY_PATH));

        assertNull(result.success);
        assertEquals(HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED, result.error.getErrorCode());
    }

    /** X-Sign as the server makes it: AES(appKey) of the reversed md5 hex of the body. */
    private static String sign(byte[] body) {
        String md5;
        try {
            md5 = DigestUtils.toHexString(MessageDigest.getInstance("md5").digest(body));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return VerifySignAESUtils.getInstance(APP_KEY).encrypt(new StringBuilder(md5).reverse().toString());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static class Result {
        String success;
        HttpException error;
        SwitchState switchState;
        List<String> hosts;
        boolean finished;
    }

    private static Result run(Request request) throws InterruptedException {
        final Result result = new Result();
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(okhttp3.Request r, String s) {
                result.success = s;
            }

            @Override
            public void onError(okhttp3.Request r, HttpException e) {
                result.error = e;
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState switchState) {
                result.hosts = hosts;
                result.switchState = switchState;
            }

            @Override
            public void onFinish() {
                result.finished = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!result.finished && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback finished", result.finished);
        return result;
    }
}
