package com.calvalio.networkprobe;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvalio.networkprobe.view.NetworkProbeActivity;
import com.fensafen.ghostsdk.GhostSdkApi;
import com.gs.android.base.config.GameModel;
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

/** After a login the probe config is fetched; the user center's network test probes the server's addresses. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkProbeActivityTest {

    @After
    public void stop() {
        GameModel.isSilentLogin = false;
        SdkServer.stop();
    }

    @Test
    public void theNetworkTestShowsEachAddressReachable() throws Exception {
        AppDriver driver = new AppDriver();
        driver.boot();
        AccountFixture game = new AccountFixture(driver);
        game.init();
        GameModel.isSilentLogin = true;
        game.login();
        game.loginReply();
        GhostSdkApi.AndroidApi("userCenter", new JSONObject().put("uid", UserModel.getInstance().getUser().getUid())
                .put("username", "p").put("serverid", "1").put("customData", "").toString());
        driver.settle();
        driver.click("gs_id_network_monitoring");
        assertTrue(driver.front() instanceof NetworkProbeActivity);
        String result = ((TextView) driver.find("gs_id_probe_result")).getText().toString();
        assertTrue(result, result.contains("http://127.0.0.1:18626: reachable"));
        assertTrue(result, result.contains("\n127.0.0.1:18626: reachable"));
    }
}
