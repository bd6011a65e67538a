package com.fensafen.ghostsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The game's share and tracking calls, each read back from Unity or from the outside SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareAndTrackCallsTest {
    private AppDriver driver;

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        new AccountFixture(driver).init();
    }

    @After
    public void stop() {
        SdkServer.stop();
    }

    private JSONObject reply(String api, String json) throws Exception {
        GhostSdkApi.AndroidApi(api, json);
        driver.settle();
        List<String> messages = driver.newMessages();
        assertEquals(api + " answers once: " + messages, 1, messages.size());
        return new JSONObject(messages.get(0).substring(messages.get(0).indexOf('{')));
    }

    @Test
    public void facebookShareSavesTheImageToTheGallery() throws Exception {
        File image = new File(driver.app().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject reply = reply("facebookShare",
                new JSONObject().put("title", "t").put("content", "c").put("path", image.getPath()).toString());
        assertEquals("success", reply.getString("status"));
        try (Cursor c = driver.app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("share.jpg", c.getString(0));
        }
    }

    @Test
    public void twitterShareOpensTheComposerAndAnswersItsResult() throws Exception {
        // the player signed in to Twitter earlier
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("t", "s")));
        GhostSdkApi.AndroidApi("twitterShare", "{\"type\":\"text\",\"content\":\"hello\",\"uri\":\"\"}");
        driver.settle();
        assertTrue(driver.front() instanceof ComposerActivity);
        driver.click("Tweet");
        List<String> messages = driver.newMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("\"api\":\"twitterShare\",\"status\":\"success\""));
    }

    @Test
    public void appsflyerAndFirebaseTrackReachTheirSdks() throws Exception {
        GhostSdkApi.AndroidApi("appsflyertrack", "{\"eventKey\":\"level_up\",\"eventValue\":\"{\\\"level\\\":3}\"}");
        GhostSdkApi.AndroidApi("firebasetrack", "{\"eventKey\":\"tutorial\",\"eventValue\":\"{\\\"step\\\":\\\"end\\\"}\"}");
        driver.settle();
        AppsFlyerLib.LoggedEvent af = AppsFlyerLib.getInstance().getLoggedEvents().stream()
                .filter(e -> e.name.equals("level_up")).findFirst().get();
        assertEquals(3, af.values.get("level"));
        FirebaseAnalytics.LoggedEvent fb = FirebaseAnalytics.getInstance(driver.app()).getLoggedEvents().stream()
                .filter(e -> e.name.equals("tutorial")).findFirst().get();
        assertEquals("end", fb.params.getString("step"));
    }
}
