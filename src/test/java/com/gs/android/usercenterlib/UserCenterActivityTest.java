package com.gs.android.usercenterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKConfigTask;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.usercenterlib.useremail.UserCenterMessageActivity;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The user center opened from the menu route, with the server's config loaded (messages and
 * account deletion on).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterActivityTest {
    private final UcTestSupport standIn = new UcTestSupport();
    private final AppDriver driver = new AppDriver();
    private final List<String> gameCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn.start();
        GameModel.sdkConfig = null;
        new SDKConfigTask().doGetConfig(RuntimeEnvironment.getApplication());
        driver.settle();
        assertNotNull(GameModel.sdkConfig);
        GameModel.isSilentLogin = false;
        // the game's side of GSCallback: each call as "name[args]"
        GSCallbackHelper.init((GSCallback) Proxy.newProxyInstance(GSCallback.class.getClassLoader(),
                new Class<?>[]{GSCallback.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "game";
                    }
                    gameCalls.add(method.getName() + Arrays.toString(args == null ? new Object[0] : args));
                    return null;
                }));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private void openUserCenter() {
        Router.getInstance().build("/userCenter/UserCenterActivity").navigation();
        driver.settle();
        assertTrue(driver.front() instanceof UserCenterActivity);
    }

    private boolean shown(String text) {
        return driver.find(text) != null;
    }

    /** A tap on a menu cell (the driver finds its title by text). */
    private void tap(String title) {
        View cell = driver.find(title);
        android.widget.GridView grid = (android.widget.GridView) driver.find("gs_id_user_center_gridview");
        int at = grid.getPositionForView(cell);
        grid.performItemClick(cell, at, grid.getItemIdAtPosition(at));
        driver.settle();
    }

    @Test
    public void emailUserAndGuestGetDifferentMenus() throws Exception {
        User email = standIn.loginEmail("menu@example.com", "pass-1");
        openUserCenter();
        assertEquals(email.getUid(), ((android.widget.TextView) driver.find("gs_id_tv_user_center_uid")).getText().toString());
        assertTrue(shown("Change password"));
        assertTrue(shown("Linked accounts"));
        assertTrue(shown("Messages"));
        assertTrue(shown("Delete account"));
        assertFalse(shown("Upgrade guest account"));
        driver.back();

        standIn.loginGuest();
        openUserCenter();
        assertTrue(shown("Upgrade guest account"));
        assertFalse(shown("Change password"));
        assertFalse(shown("Linked accounts"));
        // a guest may delete the account only when logged in silently
        assertFalse(shown("Delete account"));
    }

    @Test
    public void aPhoneUserWithoutPasswordIsOfferedSetPassword() throws Exception {
        standIn.loginPhone("5550104");
        openUserCenter();
        assertTrue(shown("Set password"));
        assertFalse(shown("Change password"));
        tap("Set password");
        assertTrue(driver.front() instanceof UserCenterVerifyTelActivity);
    }

    @Test
    public void messagesItemOpensTheList() throws Exception {
        standIn.loginGuest();
        openUserCenter();
        tap("Messages");
        assertTrue(driver.front() instanceof UserCenterMessageActivity);
    }

    @Test
    public void deleteAccountShowsTheNoticeAndEndsTheAccount() throws Exception {
        standIn.loginEmail("delete@example.com", "pass-1");
        openUserCenter();
        tap("Delete account");
        assertTrue(driver.front() instanceof UserCenterDeleteRoleActivity);
        assertTrue(shown("Your account will be deleted after 15 days unless you log in again and restore it."));
        driver.click("gs_delete_account_ok");
        assertEquals("Deletion request received", ShadowToast.getTextOfLatestToast().toString());
        assertNull(UserModel.getInstance().getUser());
        assertTrue(gameCalls.toString(), gameCalls.contains("onAccountInvalid[]"));
        assertEquals(SdkServer.PENDING_REVOKE, UcTestSupport.code(standIn.post("/gapi/client/login", "username", "delete@example.com", "pwd", "pass-1")));
    }

    @Test
    public void logoutFromTheMenuClearsTheUser() throws Exception {
        standIn.loginEmail("logout@example.com", "pass-1");
        openUserCenter();
        tap("Log out");
        assertNull(UserModel.getInstance().getUser());
        assertFalse(driver.front() instanceof UserCenterActivity);
        assertTrue(gameCalls.toString(), gameCalls.contains("onLogout[]"));
    }

    @Test
    public void closingTellsTheGameWhetherARedDotShows() throws Exception {
        standIn.loginGuest();   // a new account has one unread message
        openUserCenter();
        driver.click("gs_id_btn_user_center_close");
        assertFalse(driver.front() instanceof UserCenterActivity);
        assertTrue(gameCalls.toString(), gameCalls.contains("onUserCenterClosed[true]"));
    }

    @Test
    public void aGuestSwitchingAccountIsWarnedFirst() throws Exception {
        GameModel.isSilentLogin = true;
        standIn.loginGuest();
        openUserCenter();
        tap("Switch account");
        assertTrue(shown("Switch anyway"));
        driver.click("Cancel");
        assertTrue(driver.front() instanceof UserCenterActivity);
        Thread.sleep(1100);   // the menu ignores a second tap within a second
        tap("Switch account");
        driver.find("Switch anyway").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.gs.android.loginrecordlib.LoginRecordActivity", next.getComponent().getClassName());
        assertFalse(shown("Switch anyway"));
    }

    @Test
    public void termsItemOpensTheAgreementPage() throws Exception {
        standIn.loginGuest();
        openUserCenter();
        tap("Terms and privacy");
        assertTrue(driver.front() instanceof UserCenterSelectAgreementActivity);
        driver.find("gs_id_bt_agree").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.gs.android.weblib.AgreementFullActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/userAgreement.html?type=3"));
    }

    @Test
    public void aGuestUpgradesByBindingAnEmailAccount() throws Exception {
        standIn.loginEmail("owner@example.com", "pass-1");
        User guest = standIn.loginGuest();
        openUserCenter();
        tap("Upgrade guest account");
        driver.click("gs_layout_id_account_login");
        assertTrue(driver.front() instanceof UserCenterBindEmailActivity);
        driver.type("gs_id_et_username", "owner@example.com");
        driver.type("gs_id_et_pwd", "pass-1");
        driver.click("gs_id_bt_login");
        assertTrue(driver.front() instanceof UserCenterBindSuccessActivity);
        User now = UserModel.getInstance().getUser();
        assertEquals(0, now.getLoginType());
        assertFalse(guest.getUid().equals(now.getUid()));
        assertEquals(SdkServer.INVALID_KEY, UcTestSupport.code(standIn.post("/gapi/client/query.user.detail", "access_key", guest.getAccessKey())));
    }

    @Test
    public void bindingWithAnEmptyPasswordIsRefusedOnTheScreen() throws Exception {
        standIn.loginGuest();
        Router.getInstance().build("/userCenter/UserCenterBindEmailActivity").navigation();
        driver.settle();
        driver.type("gs_id_et_username", "owner@example.com");
        driver.click("gs_id_bt_login");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast().toString());
        assertTrue(driver.front() instanceof UserCenterBindEmailActivity);
    }
}
