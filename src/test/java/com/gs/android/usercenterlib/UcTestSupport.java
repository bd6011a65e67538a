package com.gs.android.usercenterlib;

import android.content.Context;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.R;

import org.robolectric.RuntimeEnvironment;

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
import java.security.MessageDigest;
import java.util.Collections;
import java.util.TreeMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

/**
 * The server stand-in for the user center tests: accounts made and logged in through its own paths
 * (signed as the client signs), stored the way the login screens store
 * a user (UserModel).
 */
public final class UcTestSupport {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream savedOut;
    private String base;
    private String gameId;
    private String appKey;

    /**
     * Starts the server on a free loopback port (so that test runs side by side do not meet on the
     * app's fixed port) and points the SDK at it.
     */
    public void start() throws Exception {
        savedOut = System.out;
        PrintStream console = savedOut;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (log) {
                    log.write(b);
                }
                console.write(b);
            }
        }, true));
        Context app = RuntimeEnvironment.getApplication();
        gameId = app.getString(R.string.appid);
        appKey = app.getString(R.string.one_appkey);
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // no game registered: requests are not sign-checked (the SDK's HTTP set-up, with its signing,
        // is made by the game's init, outside this area)
        SdkServer.start(port);
        base = "http://127.0.0.1:" + port;
        GameModel.setApplicationContext(app);
        Host.init(app);
        Host.loginHost = Collections.singletonList(base);
        Host.baseHost = Host.loginHost;
        Router.init(RuntimeEnvironment.getApplication());
        ToastUtils.init(app).apply();
    }

    public void stop() {
        SdkServer.stop();
        System.setOut(savedOut);
    }

    /** A form POST; the reply's envelope as a map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> post(String path, String... kv) throws Exception {
        // signed as the client signs: values in key order + app key, MD5
        Map<String, String> p = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        p.put("game_id", gameId);
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        p.put("sign", md5(String.join("", p.values()) + appKey));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
        return new Gson().fromJson(r.body(), Map.class);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static int code(Map<String, Object> envelope) {
        return ((Number) envelope.get("code")).intValue();
    }

    /** The last match of a pattern in what the server printed. */
    public String printed(String regex) {
        String text;
        synchronized (log) {
            text = log.toString(StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile(regex).matcher(text);
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        return last;
    }

    /** Stores a login answer as the current user. */
    public User keep(Map<String, Object> envelope, int loginType) {
        Gson json = new Gson();
        User user = json.fromJson(json.toJson(envelope.get("data")), User.class);
        user.setLoginType(loginType);
        UserModel.getInstance().saveUser(user);
        return user;
    }

    public User loginGuest() throws Exception {
        return keep(post("/gapi/client/tourist.login"), 3);
    }

    /** An e-mail account signed up through the mail link, logged in with its password. */
    public User loginEmail(String email, String pwd) throws Exception {
        String ticket = (String) ((Map<?, ?>) post("/gapi/client/gb/mail.send", "email", email, "email_type", "0", "pwd", pwd).get("data")).get("email_ticket");
        String link = printed("mail to " + Pattern.quote(email) + ": confirm by opening (\\S+)");
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(link)).GET().build(), HttpResponse.BodyHandlers.ofString());
        post("/gapi/client/mail.check", "email_ticket", ticket, "email", email, "email_type", "0");
        return keep(post("/gapi/client/login", "username", email, "pwd", pwd), 0);
    }

    /** A phone account made by SMS code login (no password yet). */
    public User loginPhone(String tel) throws Exception {
        String ticket = (String) ((Map<?, ?>) post("/gapi/client/passport/sms.send", "tel", tel, "country_id", "1").get("data")).get("sms_ticket");
        String smsCode = printed("SMS to \\+1 " + tel + ": code (\\d+)");
        return keep(post("/gapi/client/passport/sms.login", "sms_ticket", ticket, "sms_code", smsCode), 6);
    }
}
