package com.platform.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.sdkserver.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The game's calls through GhostSdkApi, each read back from what reached Unity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameCallsTest {
    private AppDriver driver;

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        driver.newMessages();
    }

    @After
    public void stop() {
        SdkServer.stop();
    }

    private JSONObject call(String api, String json) throws Exception {
        GameHost.call(driver, api, json);
        driver.settle();
        List<String> messages = driver.newMessages();
        assertEquals(api + " answers once: " + messages, 1, messages.size());
        return new JSONObject(messages.get(0).substring(messages.get(0).indexOf('{')));
    }

    private void init() throws Exception {
        assertEquals("success", call("init", "{}").getString("status"));
    }

    @Test
    public void initFetchesTheConfigAndAnswersTheGame() throws Exception {
        init();
        assertTrue(SdkServerHelper.newLogLines().contains("/gapi/client/config -> 0 ok"));
        assertTrue(ShadowLog.getLogsForTag("GameHost").stream().anyMatch(l -> l.msg.equals("init onSuccess")));
    }

    @Test
    public void channelIdDeviceIdAndTrackInfo() throws Exception {
        init();
        assertEquals("1001", call("channelid", "{}").getString("channelid"));
        JSONObject device = call("getDeviceId", "{}");
        assertEquals(GameModel.getUdid(), device.getString("udid"));
        assertNotEquals("", device.getString("udid"));
        JSONObject track = call("getTrackInfo", "{}");
        assertEquals("1001", track.getString("track_ad_channel_id"));
        assertEquals("official", track.getString("track_ad_f"));
    }

    @Test
    public void copyTextToClipboard() {
        GameHost.call(driver, "copyTextToClipboard", "hello there");
        ClipboardManager clipboard = (ClipboardManager) driver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello there", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void userInfoFailsWhenNotLoggedIn() throws Exception {
        init();
        JSONObject answer = call("userInfo", "{}");
        assertEquals("failed", answer.getString("status"));
        assertEquals(10, answer.getInt("code"));
    }

    @Test
    public void roleCallsAndLogoutDoNothingWhenNotLoggedIn() throws Exception {
        init();
        SdkServerHelper.newLogLines();
        GameHost.call(driver, "notifyZone", "{\"roleid\":\"r1\",\"rolename\":\"Hero\"}");
        GameHost.call(driver, "createRole", "{\"roleid\":\"r1\",\"rolename\":\"Hero\"}");
        GameHost.call(driver, "notifyGameData", "{}");
        GameHost.call(driver, "logout", "{}");
        driver.settle();
        assertTrue(driver.newMessages().isEmpty());
        assertFalse(SdkServerHelper.newLogLines().stream().anyMatch(l -> l.contains("role") || l.contains("zone")));
        assertEquals(null, GameModel.getRoleId());
    }

    @Test
    public void exitAnswersSuccess() throws Exception {
        init();
        assertEquals("success", call("exit", "{}").getString("status"));
    }

    @Test
    public void unsupportedCallsAnswerAsTheCodeSays() throws Exception {
        init();
        for (String api : new String[]{"queryFriendshipAuthorization", "startLiveWithFailure", "closeAccount",
                "exchangeFreeUrl"}) {
            JSONObject answer = call(api, "exchangeFreeUrl".equals(api) ? "{\"sourceUrl\":\"http://127.0.0.1/a\"}" : "{}");
            assertEquals(api, "failed", answer.getString("status"));
            assertEquals(api, -9999, answer.getInt("code"));
        }
        assertFalse(call("liveState", "{}").getBoolean("status"));
        assertEquals("failed", call("scanQrCode", "{}").getString("status"));
        JSONObject fingerprint = call("getFingerprint", "{}");
        assertEquals("success", fingerprint.getString("status"));
        assertEquals("", fingerprint.getString("fingerprint"));
    }

    @Test
    public void loginReachesTheSdkLogin() throws Exception {
        init();
        GameHost.call(driver, "login", "{}");
        driver.settle();
        assertTrue(ShadowLog.getLogsForTag("pay_license").stream().anyMatch(l -> l.msg.contains("license")));
    }
}
