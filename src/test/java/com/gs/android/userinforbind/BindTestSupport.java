package com.gs.android.userinforbind;

import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.json.JSONObject;

/**
 * The binding tests' game and user: the app booted with the SDK server stand-in, accounts logged in
 * through the login screens, and what the server prints (mail links, SMS codes) read back as a user
 * reads mail.
 */
public final class BindTestSupport {
    public final AppDriver driver = new AppDriver();
    public AccountFixture game;

    public void start() {
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    public void stop() {
        SdkServer.stop();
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
        driver.type("gs_id_et_captcha", game.smsCode(tel));
        driver.click("gs_ck_protocol");
        driver.click("gs_id_bt_bind");
        return game.loginReply();
    }
}
