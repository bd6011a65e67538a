package com.platform.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.android.base.model.UserModel;
import com.gs.sdkserver.SdkServer;
import com.gs.signin.DeviceAccounts;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** A provider's sign-in from the login bar, read from what reached Unity; one subclass a provider. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class LoginBarCase {
    protected AppDriver driver;
    protected AccountFixture game;
    private final String provider;
    private final String button;
    private final String loginType;
    private final String cancelToast;

    /** cancelToast: what the provider's screen shows when nobody is signed in there and the page is closed. */
    protected LoginBarCase(String provider, String button, String loginType, String cancelToast) {
        this.provider = provider;
        this.button = button;
        this.loginType = loginType;
        this.cancelToast = cancelToast;
    }

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        game = new AccountFixture(driver);
        game.init();
    }

    @After
    public void stop() {
        DeviceAccounts.signIn(provider, null);
        SdkServer.stop();
    }

    /** The device's account signs in as a new user, again as the same returning user; another account as another user. */
    @Test
    public void theBarSignsInANewThenAReturningUser() throws Exception {
        DeviceAccounts.signIn(provider, "ann@example.com");
        JSONObject first = game.barSignIn(button);
        assertEquals("success", first.getString("status"));
        assertEquals(loginType, first.getString("login_type"));
        assertEquals(1, UserModel.getInstance().getUser().getIsNewUser());

        game.call("logout");
        JSONObject again = game.barSignIn(button);
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertEquals(0, UserModel.getInstance().getUser().getIsNewUser());

        game.call("logout");
        DeviceAccounts.signIn(provider, "bob@example.com");
        assertNotEquals(first.getString("uid"), game.barSignIn(button).getString("uid"));
    }

    @Test
    public void aCancelledSignInLeavesTheLoginMenuOpenAndTellsTheGameNothing() {
        game.clickOnTheBar(button);
        assertTrue(driver.front() instanceof EmailLoginActivityV2);
        assertEquals(cancelToast, ShadowToast.getTextOfLatestToast());
        assertTrue(driver.newMessages().isEmpty());
    }

    /** A guest links the provider from the upgrade menu (its upgradeButton) and keeps its uid, which the provider then signs in to. */
    protected void aGuestUpgradesAndKeepsTheUid(String upgradeButton) throws Exception {
        game.login();
        driver.click("gs_ck_protocol");
        driver.click("gs_login_v2_custom");
        driver.click("gs_id_tourist_confirm_ok");
        JSONObject guest = game.loginReply();
        assertEquals("3", guest.getString("login_type"));

        DeviceAccounts.signIn(provider, "gina@example.com");
        boolean[] closed = {false};
        JalnoVelGoogleExt.getInstance().startUserInformationBinding(driver.front(), () -> closed[0] = true);
        driver.settle();
        driver.click(upgradeButton);
        driver.click("gs_id_bt_email_confirm_next");   // the bind success screen's OK

        JSONObject upgraded = game.loginReplyNow();
        assertEquals(guest.getString("uid"), upgraded.getString("uid"));
        assertEquals(loginType, upgraded.getString("login_type"));
        assertTrue(closed[0]);

        game.call("logout");
        assertEquals(guest.getString("uid"), game.barSignIn(button).getString("uid"));
    }
}
