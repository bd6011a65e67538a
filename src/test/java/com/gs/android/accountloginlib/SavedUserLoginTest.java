package com.gs.android.accountloginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.android.accountloginlib.activity.TouristSecondLoginActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.widget.BSRevokeRoleDialog;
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
import org.robolectric.shadows.ShadowToast;

/** A saved user's next login (cached login), the quick-login guest's bind prompt and the restore of an account up for deletion. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SavedUserLoginTest {
    private AppDriver driver;
    private AccountFixture game;

    @Before
    public void boot() throws Exception {
        driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    @After
    public void stop() {
        SdkServer.setAccessKeyLifetime(30L * 24 * 3600 * 1000);
        GameModel.isSilentLogin = false;
        AccountFixture.forgetSavedAccounts();   // no user or saved account for the tests after these
        SdkServer.stop();
    }

    @Test
    public void aSavedUserLogsInAgainWithItsKey() throws Exception {
        game.login();
        String uid = game.newGuest().getString("uid");

        game.login();
        JSONObject again = game.loginReply();
        assertEquals("success", again.getString("status"));
        assertEquals(uid, again.getString("uid"));
        assertEquals("3", again.getString("login_type"));
    }

    @Test
    public void anExpiredKeyIsDroppedAndTheLoginScreenOpens() throws Exception {
        SdkServer.setAccessKeyLifetime(1);
        game.login();
        game.phoneLogin("5550111");

        game.login();
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertNull(UserModel.getInstance().getUser());
        assertEquals(0, DBUtils.getInstance().queryCount());
        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        assertTrue(driver.newMessages().isEmpty());
    }

    @Test
    public void aQuickLoginGuestIsPromptedToBindAtItsSecondLoginOnly() throws Exception {
        GameModel.isSilentLogin = true;          // the game's gs_switch_login_model "1": a quick login
        game.login();
        String uid = game.loginReply().getString("uid");

        game.login();                            // the next login, with the saved key
        assertTrue(driver.front() instanceof TouristSecondLoginActivity);
        driver.click("gs_id_tv_tourist_skip");
        assertEquals(uid, game.loginReply().getString("uid"));

        game.call("logout");
        game.login();                            // a quick login again, then a login with its key
        game.loginReply();
        game.login();
        assertFalse(driver.front() instanceof TouristSecondLoginActivity);
        assertEquals(uid, game.loginReply().getString("uid"));
    }

    @Test
    public void anAccountUpForDeletionIsRestoredAtLogin() throws Exception {
        game.login();
        String uid = game.phoneLogin("5550122").getString("uid");
        game.requestDeletion(UserModel.getInstance().getUser().getAccessKey());

        game.login();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BSRevokeRoleDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        driver.click("gs_id_under_delete_revoke");
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals(uid, reply.getString("uid"));
        assertEquals("6", reply.getString("login_type"));
    }
}
