package com.gs.android.loginrecordlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gs.android.base.db.DBUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.model.UserModel;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The saved-account picker: two accounts on the device; pick one, delete the other, log in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginRecordActivityTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        AccountFixture.forgetSavedAccounts();   // no user or saved account for the tests after these
        SdkServer.stop();
    }

    @Test
    public void pickDeleteAndLogIn() throws Exception {
        driver.boot();
        AccountFixture game = new AccountFixture(driver);
        game.init();
        game.login();
        JSONObject guest = game.newGuest();
        game.call("logout");

        game.login();
        assertTrue(driver.front() instanceof LoginRecordActivity);
        driver.click("tv_gs_record_login_change");
        JSONObject phone = game.phoneLogin("5550133");
        game.call("logout");

        game.login();
        assertTrue(driver.front() instanceof LoginRecordActivity);
        assertEquals("5550133", text("tv_gs_record_name"));

        driver.click("rl_gs_recode_login");
        ListView list = popupList();
        assertEquals(2, list.getAdapter().getCount());
        // a delete that is cancelled keeps the account
        list.getAdapter().getView(0, null, list).findViewById(id("rl_gs_record_item_delete")).performClick();
        driver.click("tv_gs_dialog_record_cancel");
        assertEquals(2, DBUtils.getInstance().queryCount());
        // pick the guest, then delete the phone account
        View guestRow = list.getAdapter().getView(1, null, list);
        list.performItemClick(guestRow, 1, 1);
        driver.settle();
        assertEquals(guest.getString("nickname"), text("tv_gs_record_name"));
        driver.click("rl_gs_recode_login");
        list = popupList();
        list.getAdapter().getView(0, null, list).findViewById(id("rl_gs_record_item_delete")).performClick();
        driver.click("tv_gs_dialog_record_submit");
        assertEquals(1, DBUtils.getInstance().queryCount());
        assertEquals(guest.getString("uid"), DBUtils.getInstance().queryAll().get(0).getUid());

        driver.click("tv_gs_record_login");
        JSONObject reply = game.loginReply();
        assertEquals("success", reply.getString("status"));
        assertEquals(guest.getString("uid"), reply.getString("uid"));
        assertTrue(!phone.getString("uid").equals(reply.getString("uid")));
    }

    private ListView popupList() {
        View content = shadowOf(driver.app()).getLatestPopupWindow().getContentView();
        return content.findViewById(id("lv_gs_user"));
    }

    private String text(String name) {
        return ((TextView) driver.find(name)).getText().toString();
    }

    private int id(String name) {
        return ResourceUtil.getId(driver.app(), name);
    }
}
