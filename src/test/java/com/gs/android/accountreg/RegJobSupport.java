package com.gs.android.accountreg;

import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;
import com.platform.appshell.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app booted and initialised by the game against the server stand-in, with the stand-in's log
 * (where mail links and SMS codes appear) kept for reading, as a user reads their mail.
 */
public class RegJobSupport {
    public final AppDriver driver = new AppDriver();
    public AccountFixture game;

    public void start() throws Exception {
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    public void stop() {
        SdkServer.stop();
    }

    /** The last match of group 1 of regex in the stand-in's log. */
    public String lastInLog(String regex) {
        String found = game.printed(regex);
        if (found == null) {
            throw new AssertionError("not in the server log: " + regex);
        }
        return found;
    }

    /** Opens the confirmation link of the last mail sent to email. */
    public void openMailLink(String email) throws Exception {
        game.openMail(email);
    }

    /** A signed form POST to the stand-in, as another device of the game would send it; returns the answer's text. */
    public String post(String path, String... keysAndValues) throws Exception {
        Map<String, String> p = new TreeMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            p.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        p.put("game_id", driver.app().getString(R.string.appid));
        StringBuilder values = new StringBuilder();
        for (String v : p.values()) {
            values.append(v);
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((values + driver.app().getString(R.string.one_appkey))
                .getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b));
        }
        p.put("sign", sign.toString());
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String host = driver.app().getString(R.string.gs_sdk_host);
        HttpURLConnection c = (HttpURLConnection) new URL(host + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public String frontName() {
        return driver.front() == null ? "none" : driver.front().getClass().getSimpleName();
    }
}
