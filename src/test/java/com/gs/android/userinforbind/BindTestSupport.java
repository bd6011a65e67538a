package com.gs.android.userinforbind;

import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The binding tests' game and user: the app booted with the SDK server stand-in, accounts logged in
 * through the login screens, and what the server prints (mail links, SMS codes) read back as a user
 * reads mail.
 */
public final class BindTestSupport {
    public final AppDriver driver = new AppDriver();
    public AccountFixture game;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream savedOut;

    public void start() {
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
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    public void stop() {
        SdkServer.stop();
        System.setOut(savedOut);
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

    /** Opens the link of the last mail sent to an address, as its owner would. */
    public void openMail(String email) throws Exception {
        String link = printed("mail to " + Pattern.quote(email) + ": confirm by opening (\\S+)");
        try (InputStream in = new URL(link).openStream()) {
            in.readAllBytes();
        }
    }

    public String smsCode(String tel) {
        return printed("SMS to \\+\\d+ " + Pattern.quote(tel) + ": code (\\d+)");
    }

    /** Logs in on the login screen by e-mail (an account signed up earlier); the game's login reply. */
    public JSONObject loginEmail(String email, String pwd) throws Exception {
        game.registerEmail(email, pwd);
        game.login();
        driver.type("gs_id_et_username", email);
        driver.type("gs_id_et_pwd", pwd);
        driver.click("gs_ck_protocol");
        driver.click("gs_id_bt_login");
        return game.loginReply();
    }

    /** Logs in on the login screen as a guest; the game's login reply. */
    public JSONObject loginGuest() throws Exception {
        game.login();
        driver.click("gs_ck_protocol");
        driver.click("gs_login_v2_custom");
        driver.click("gs_id_tourist_confirm_ok");
        return game.loginReply();
    }

    /** Logs in on the phone login screen with the SMS code; the game's login reply. */
    public JSONObject loginPhone(String tel) throws Exception {
        game.login();
        driver.click("gs_login_v2_button");
        driver.type("gs_id_et_tel", tel);
        driver.click("gs_id_ct_captcha_gain");
        driver.type("gs_id_et_captcha", smsCode(tel));
        driver.click("gs_ck_protocol");
        driver.click("gs_id_bt_bind");
        return game.loginReply();
    }
}
