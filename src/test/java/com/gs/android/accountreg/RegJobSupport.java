package com.gs.android.accountreg;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app booted against the server stand-in on loopback, with the stand-in's log (where mail and
 * SMS codes appear) kept for reading, as a user reads their mail.
 */
public class RegJobSupport {
    public final AppDriver driver = new AppDriver();
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream savedOut;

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
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        SdkServer.start(port);
        driver.boot();
        Router.init(driver.app());
        GameModel.setApplicationContext(driver.app());
        Host.loginHost = Collections.singletonList("http://127.0.0.1:" + port);
    }

    public void stop() {
        SdkServer.stop();
        System.setOut(savedOut);
    }

    /** The last match of group 1 of regex in the stand-in's log. */
    public String lastInLog(String regex) {
        String text;
        synchronized (log) {
            text = log.toString(StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile(regex).matcher(text);
        String found = null;
        while (m.find()) {
            found = m.group(1);
        }
        if (found == null) {
            throw new AssertionError("not in the server log: " + regex);
        }
        return found;
    }

    /** Opens the confirmation link of the last mail sent to email. */
    public void openMailLink(String email) throws Exception {
        String link = lastInLog("mail to " + Pattern.quote(email) + ": confirm by opening (\\S+)");
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }

    /** A form POST to the stand-in, as another device would send it; returns the answer's text. */
    public String post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(java.net.URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Host.loginHost.get(0) + path).openConnection();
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
