package com.gs.sdkserver;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server's rules through HTTP on loopback, with requests signed as the client signs them. */
public class SdkServerTest {

    private static final String GAME = "1001";
    private static final String APP_KEY = "test-app-key";

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream savedOut;
    private String base;

    @Before
    public void setUp() throws Exception {
        savedOut = System.out;
        PrintStream console = savedOut;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                log.write(b);
                console.write(b);
            }
        }, true));
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        SdkServer.addApp(GAME, APP_KEY);
        SdkServer.setAccessKeyLifetime(30L * 24 * 3600 * 1000);
        SdkServer.start(port);
        base = "http://127.0.0.1:" + port;
    }

    @After
    public void tearDown() {
        SdkServer.stop();
        System.setOut(savedOut);
    }

    @Test
    public void emailSignUpNeedsTheMailLinkAndLoginRefusesWrongPassword() throws Exception {
        String sent = post("/gapi/client/gb/mail.send", "email", "a@example.com", "email_type", "0", "pwd", "secret1");
        String ticket = field(sent, "email_ticket");
        String check = post("/gapi/client/mail.check", "email_ticket", ticket, "email", "a@example.com", "email_type", "0");
        assertEquals(SdkServer.EMAIL_NOT_VERIFIED, code(check));

        String link = find("confirm by opening (\\S+)");
        assertEquals(0, code(get(link)));
        assertEquals(0, code(post("/gapi/client/mail.check", "email_ticket", ticket, "email", "a@example.com", "email_type", "0")));
        assertEquals(SdkServer.EMAIL_TAKEN, code(post("/gapi/client/gb/mail.send", "email", "a@example.com", "email_type", "0", "pwd", "x")));

        assertEquals(SdkServer.WRONG_PASSWORD, code(post("/gapi/client/login", "username", "a@example.com", "pwd", "wrong")));
        assertEquals(SdkServer.UNKNOWN_ACCOUNT, code(post("/gapi/client/login", "username", "b@example.com", "pwd", "secret1")));
        assertEquals(0, code(post("/gapi/client/login", "username", "a@example.com", "pwd", "secret1")));
    }

    @Test
    public void smsLoginRefusesAWrongCode() throws Exception {
        String ticket = field(post("/gapi/client/passport/sms.send", "tel", "5550100", "country_id", "1"), "sms_ticket");
        String code = find("SMS to \\+1 5550100: code (\\d+)");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(SdkServer.WRONG_CODE, code(post("/gapi/client/passport/sms.login", "sms_ticket", ticket, "sms_code", wrong)));
        assertEquals(0, code(post("/gapi/client/passport/sms.login", "sms_ticket", ticket, "sms_code", code)));
    }

    @Test
    public void expiredAccessKeyIsRefusedWithMinus101() throws Exception {
        SdkServer.setAccessKeyLifetime(100);
        String key = field(post("/gapi/client/tourist.login"), "access_key");
        Thread.sleep(200);
        assertEquals(SdkServer.INVALID_KEY, code(post("/gapi/client/query.user.detail", "access_key", key)));
        assertEquals(SdkServer.INVALID_KEY, code(post("/gapi/client/cache.login", "access_key", key)));
    }

    @Test
    public void badSignIsRefused() throws Exception {
        String body = form(new String[]{"game_id", GAME, "timestamp", "1", "sign", "0123"});
        assertEquals(SdkServer.BAD_SIGN, code(send(HttpRequest.newBuilder(URI.create(base + "/gapi/client/tourist.login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build())));
    }

    // --- helpers

    /** A form POST with game_id, timestamp and the sign the client computes. */
    private String post(String path, String... kv) throws Exception {
        Map<String, String> p = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        p.put("game_id", GAME);
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder values = new StringBuilder();
        for (String v : p.values()) {
            values.append(v);
        }
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            Collections.addAll(all, e.getKey(), e.getValue());
        }
        Collections.addAll(all, "sign", SdkServer.md5(values + APP_KEY));
        return send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form(all.toArray(new String[0])))).build());
    }

    private String get(String url) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(url)).GET().build());
    }

    private static String send(HttpRequest request) throws Exception {
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    private static String form(String[] kv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(kv[i], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static int code(String json) {
        Matcher m = Pattern.compile("\"code\":(-?\\d+)").matcher(json);
        if (!m.find()) {
            throw new AssertionError("no code in " + json);
        }
        return Integer.parseInt(m.group(1));
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError("no " + name + " in " + json);
        }
        return m.group(1);
    }

    private String find(String regex) {
        Matcher m = Pattern.compile(regex).matcher(log.toString(StandardCharsets.UTF_8));
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        if (last == null) {
            throw new AssertionError("not in the server log: " + regex);
        }
        return last;
    }
}
