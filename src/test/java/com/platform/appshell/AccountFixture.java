package com.platform.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.sdkserver.SdkServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The account tests' part of the game and of the user: the game's init and login calls, the login
 * reply read back from Unity, codes read from the server's log, and accounts made at the server
 * as a user would have made them earlier (by its own signed requests).
 */
public final class AccountFixture {
    private final AppDriver driver;

    public AccountFixture(AppDriver driver) {
        this.driver = driver;
        // the SDK is initialised once a process: a later test's app needs the router again
        Router.init(driver.app());
        driver.newMessages();
    }

    /**
     * A fresh device: no logged-in user, no saved accounts and no guest prompt marks. The account store is opened once a
     * process, so what earlier tests saved would otherwise still be listed.
     */
    public static void forgetSavedAccounts() {
        UserModel.getInstance().clearUser();
        for (User u : DBUtils.getInstance().queryAll()) {
            DBUtils.getInstance().deleteUserByUid(u.getUid());
        }
        // nor a guest's prompt marks, kept in the app that the SDK (set up once a process) holds
        GameModel.getApplicationContext().getSharedPreferences("tourist_login", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void init() {
        GameHost.call(driver, "init", "{}");
        driver.settle();
        forgetSavedAccounts();
        driver.newMessages();
    }

    public void login() {
        GameHost.call(driver, "login", "{}");
        driver.settle();
    }

    /** The game's login call, past the saved-account picker (shown once an account is saved) to the login menu. */
    public void loginMenu() {
        login();
        if (driver.find("tv_gs_record_login_change") != null) {
            driver.click("tv_gs_record_login_change");
        }
    }

    /** From the login menu: a sign-in with a button of the login bar; the game's login reply. */
    public JSONObject barSignIn(String button) throws Exception {
        clickOnTheBar(button);
        return loginReply();
    }

    /** From the login menu: a tap on a button of the login bar, and the wait of the screen it opens. */
    public void clickOnTheBar(String button) {
        loginMenu();
        assertEquals(View.VISIBLE, driver.find(button).getVisibility());
        driver.click("gs_ck_protocol");
        driver.click(button);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // Facebook's screen waits a second before asking the server
        driver.settle();
    }

    /** From the login screen: a new guest, through the agreement and the guest prompt. */
    public JSONObject newGuest() throws Exception {
        driver.click("gs_login_v2_custom");
        driver.click("gs_id_bt_agree");
        driver.click("gs_id_tourist_confirm_ok");
        return loginReply();
    }

    /** From the login screen: a phone account logged in with the code the server sent. */
    public JSONObject phoneLogin(String tel) throws Exception {
        driver.click("gs_login_v2_button");
        driver.type("gs_id_et_tel", tel);
        driver.click("gs_id_ct_captcha_gain");
        driver.type("gs_id_et_captcha", smsCode(tel));
        driver.click("gs_ck_protocol");
        driver.click("gs_id_bt_bind");
        return loginReply();
    }

    public void call(String api) {
        GameHost.call(driver, api, "{}");
        driver.settle();
    }

    /** The game's login reply, after the welcome screen's pause. */
    public JSONObject loginReply() throws Exception {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        driver.settle();
        return loginReplyNow();
    }

    public JSONObject loginReplyNow() throws Exception {
        List<String> messages = driver.newMessages();
        List<JSONObject> logins = new ArrayList<>();
        for (String m : messages) {
            JSONObject o = new JSONObject(m.substring(m.indexOf('{')));
            if ("login".equals(o.optString("api"))) {
                logins.add(o);
            }
        }
        assertEquals("one login reply: " + messages, 1, logins.size());
        return logins.get(0);
    }

    /** Waits out the login screens' repeat guard (3 s on the classic screen). */
    public void pauseForRepeatGuard() throws InterruptedException {
        Thread.sleep(3100);
    }

    /** The last SMS code the server sent to this number. */
    public String smsCode(String tel) {
        String code = printed("SMS to \\+\\d* " + Pattern.quote(tel) + ": code (\\d+)");
        assertTrue("an SMS code for " + tel + " in " + driver.serverLog(), code != null);
        return code;
    }

    /** Group 1 of the last match of a pattern in what the server printed (mail links, SMS codes), or null. */
    public String printed(String regex) {
        driver.describe();
        return driver.printed(regex);
    }

    /** Opens the link of the last mail sent to an address, as its owner would. */
    public void openMail(String email) throws Exception {
        String link = printed("mail to " + Pattern.quote(email) + ": confirm by opening (\\S+)");
        assertTrue("a mail to " + email + " in " + driver.serverLog(), link != null);
        read(new URL(link).openConnection());
    }

    /** An e-mail account signed up and confirmed at the server, as the sign-up screens do it. */
    public void registerEmail(String email, String pwd) throws Exception {
        JSONObject sent = post("/gapi/client/gb/mail.send", "email", email, "pwd", pwd, "email_type", "0");
        openMail(email);
        post("/gapi/client/mail.check", "email", email, "email_type", "0",
                "email_ticket", sent.getJSONObject("data").getString("email_ticket"));
    }

    /** Puts the account behind this key up for deletion, as the user center does. */
    public void requestDeletion(String accessKey) throws Exception {
        post("/gapi/client/revoke.account", "access_key", accessKey);
    }

    private JSONObject post(String path, String... kv) throws Exception {
        Map<String, String> p = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        p.put("game_id", driver.app().getString(R.string.appid));
        StringBuilder values = new StringBuilder();
        for (String v : p.values()) {
            values.append(v);
        }
        p.put("sign", md5(values + driver.app().getString(R.string.one_appkey)));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String host = driver.app().getString(R.string.gs_sdk_host);
        HttpURLConnection c = (HttpURLConnection) new URL(Uri.parse(host).toString() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = new JSONObject(read(c));
        assertEquals(path + ": " + answer, 0, answer.getInt("code"));
        return answer;
    }

    private static String read(java.net.URLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
