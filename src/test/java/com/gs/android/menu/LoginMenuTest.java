package com.gs.android.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.game.platform9626official.stub.ExtendImpl;
import com.gs.android.accountloginlib.activity.EmailLoginActivity;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.loginrecordlib.LoginRecordActivity;
import com.gs.android.menu.contracts.GuardianCertificationEmailInputActivity;
import com.gs.android.menu.contracts.GuardianCertificationRefuseActivity;
import com.gs.android.menu.contracts.PreLoginContractsActivity;
import com.gs.android.menu.view.GuardianCertificationRefuseTipDialog;
import com.gs.android.weblib.AgreementTipActivity;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The login menu, the game terms with their age gate, and the welcome screen, played from the game's calls. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginMenuTest {
    private AppDriver driver;
    private AccountFixture game;

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
        SdkServer.putConfig("is_new_ui", false);     // the login A/B test answers the menu
        // the user agreement each user accepts once (the SDK reads its config once a process)
        SdkServer.putConfig("crule", "http://127.0.0.1:18626/userAgreement.html");
        SdkServer.putConfig("crule_ver", 2);
    }

    @After
    public void stop() {
        SdkServer.stop();
    }

    private JSONObject onlyMessage(String api) throws Exception {
        List<String> messages = driver.newMessages();
        assertEquals(messages.toString(), 1, messages.size());
        JSONObject o = new JSONObject(messages.get(0).substring(messages.get(0).indexOf('{')));
        assertEquals(api, o.getString("api"));
        return o;
    }

    private void inFront(Class<?> screen) {
        if (!screen.isInstance(driver.front())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " in front:\n" + driver.describe());
        }
    }

    private void notInFront(Class<?> screen) {
        if (screen.isInstance(driver.front())) {
            throw new AssertionError(screen.getSimpleName() + " still in front:\n" + driver.describe());
        }
    }

    private boolean sdkLogged(String line) {
        return ShadowLog.getLogsForTag("UniLogUtils").stream().anyMatch(l -> l.msg.equals(line));
    }

    @Test
    public void loginOpensTheMenu() {
        game.init();
        game.login();
        inFront(LoginMenuActivity.class);
        assertTrue(driver.newMessages().isEmpty());
    }

    @Test
    public void closingTheMenuFailsTheLogin() throws Exception {
        game.init();
        game.login();
        driver.click("gs_id_btn_menu_close");
        notInFront(LoginMenuActivity.class);
        JSONObject reply = onlyMessage("login");
        assertEquals("failed", reply.getString("status"));
        assertEquals(1, reply.getInt("code"));
    }

    @Test
    public void aLoginFromTheMenuPassesTheTermsAndTheWelcomeAndReachesTheGame() throws Exception {
        game.registerEmail("cid@example.com", "secret3");
        game.init();
        game.login();
        driver.click("gs_ll_id_account_login");
        inFront(EmailLoginActivity.class);
        driver.type("gs_id_et_username", "cid@example.com");
        driver.type("gs_id_et_pwd", "secret3");
        driver.click("gs_id_bt_login");
        inFront(AgreementTipActivity.class);   // this user has not accepted crule 2
        driver.click("gs_id_button_ok");
        inFront(WelcomeActivity.class);
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals(UserModel.getInstance().getUser().getUid(), reply.getString("uid"));
        assertEquals("cid@example.com", reply.getString("nickname"));
        assertEquals(UserModel.getInstance().getUser().getAccessKey(), reply.getString("token"));
        assertEquals("0", reply.getString("login_type"));
        notInFront(WelcomeActivity.class);
    }

    @Test
    public void switchAccountAndLogoutReachTheGame() throws Exception {
        game.init();
        game.login();
        driver.click("gs_layout_id_tourist_login");
        driver.click("gs_id_tourist_confirm_ok");
        driver.click("gs_id_button_ok");
        assertEquals("3", game.loginReply().getString("login_type"));

        GhostSdkApi.AndroidApi("switchAccount", "{}");
        driver.settle();
        assertEquals("success", onlyMessage("switchAccount").getString("status"));
        inFront(LoginRecordActivity.class);  // the saved guest is on this device

        GhostSdkApi.AndroidApi("logout", "{}");
        driver.settle();
        assertEquals("success", onlyMessage("logout").getString("status"));
        assertEquals(null, UserModel.getInstance().getUser());
    }

    // ------------------------------------------------------------------ game terms and age gate

    private void openGameTerms() {
        game.init();
        for (String key : new String[]{"current_region_code", "current_region_group_id", "current_region_version",
                "current_underage_status", "current_underage_show_refuse_tip_count"}) {
            GameSpUtils.getInstance().remove(key);   // the SDK's settings outlive a test's app
        }
        new ExtendImpl().showGameTerms(driver.front());           // the shell's game-terms call
        driver.settle();
        inFront(PreLoginContractsActivity.class);
    }

    /** Opens a dropdown and taps the row with this text. */
    private void pick(String field, String text) {
        driver.click(field);
        PopupWindow popup = shadowOf(driver.app()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 600, 20000);
        View row = byText(content, text);
        assertNotNull("no row " + text, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        driver.settle();
    }

    private View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void agreeAll() throws InterruptedException {
        Thread.sleep(1100);                                         // the buttons' repeat guard
        driver.click("gs_id_btn_all_agree");
    }

    @Test
    public void acceptingTheTermsTellsTheSdk() throws Exception {
        openGameTerms();
        agreeAll();
        notInFront(PreLoginContractsActivity.class);
        assertTrue(sdkLogged("GameSdkImpl onGameTermsSuccess false"));
        assertTrue(driver.describe().contains("server: /gapi/client/sync_agreement_status -> 0 ok"));
    }

    @Test
    public void theAgeGateAsksAGuardianForATeen() throws Exception {
        openGameTerms();
        pick("gs_id_tv_country_zone", "Japan");                      // 13 to 18 needs a guardian
        agreeAll();                                                 // no birthday yet: the page stays
        inFront(PreLoginContractsActivity.class);
        assertEquals("Please select your date of birth", String.valueOf(ShadowToast.getTextOfLatestToast()));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        pick("gs_id_tv_year", String.valueOf(year - 15));
        pick("gs_id_tv_month", "1");
        pick("gs_id_tv_day", "1");
        agreeAll();
        inFront(GuardianCertificationEmailInputActivity.class);
        assertFalse(sdkLogged("GameSdkImpl onGameTermsSuccess false"));
    }

    @Test
    public void theAgeGateRefusesAChildAfterTwoTips() throws Exception {
        openGameTerms();
        pick("gs_id_tv_country_zone", "Japan");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pick("gs_id_tv_year", String.valueOf(year - 8));
        pick("gs_id_tv_month", "1");
        pick("gs_id_tv_day", "1");
        for (int tip = 0; tip < 2; tip++) {
            agreeAll();
            assertTrue(ShadowDialog.getLatestDialog() instanceof GuardianCertificationRefuseTipDialog);
            driver.back();
            inFront(PreLoginContractsActivity.class);
        }
        agreeAll();
        inFront(GuardianCertificationRefuseActivity.class);
        assertFalse(sdkLogged("GameSdkImpl onGameTermsSuccess false"));
    }
}
