package com.gs.android.pay;

import com.base.router.launcher.Router;
import com.fensafen.ghostsdk.GhostSdkApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.sdkserver.SdkServer;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.platform.appshell.AppDriver;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pay tests' start: the server stand-in on the app's host, the app booted and initialised by
 * the game, a player logged in at the server, the game's calls, and what reached Unity.
 */
public final class PayFixture {
    public final AppDriver driver = new AppDriver();
    private final List<String> unity = new ArrayList<>();

    public void start() throws IOException {
        driver.boot();
        // the SDK is initialised once a process: a later test's app needs the router again
        Router.init(driver.app());
        String host = driver.app().getString(driver.app().getResources()
                .getIdentifier("gs_sdk_host", "string", driver.app().getPackageName()));
        SdkServer.addApp(driver.app().getString(com.jalnovel.android.main.shell.R.string.appid),
                driver.app().getString(com.jalnovel.android.main.shell.R.string.one_appkey));
        SdkServer.start(URI.create(host).getPort());
        GhostSdkApi.init(driver.front(), new InitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(JalnoVelError error) {
            }
        });
        driver.settle();
        // the SDK keeps the user and the role in statics: each test starts logged out
        UserModel.getInstance().clearUser();
        GameModel.setRoleId(null);
        GameModel.setRoleName(null);
        driver.newMessages();
    }

    /** A guest logged in at the server, kept as the app keeps a logged-in user. */
    public User loginGuest() {
        final User[] user = new User[1];
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tourist.login", new HashMap<>(),
                new SimpleHttpCallback<User>(User.class) {
                    @Override
                    public void onRequestSuccess(User data) {
                        user[0] = data;
                        UserModel.getInstance().saveUser(data);
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        throw new AssertionError("guest login refused: " + code + " " + message);
                    }
                });
        driver.settle();
        return user[0];
    }

    public void call(String api, String json) {
        GhostSdkApi.AndroidApi(api, json);
        driver.settle();
    }

    public void enterZone() {
        call("notifyZone", "{\"roleid\":\"r1\",\"rolename\":\"Hero\"}");
    }

    public static String payJson(String outTradeNo) {
        return "{\"outTradeNo\":\"" + outTradeNo + "\",\"Identifier\":\"gem_100\",\"productName\":\"100 gems\","
                + "\"productDesc\":\"a pile of gems\",\"notifyUrl\":\"http://127.0.0.1/notify\",\"orderSign\":\"sig\","
                + "\"extensionInfo\":\"ext\",\"money\":199,\"gameMoney\":100,\"userId\":\"u\",\"PayType\":0,"
                + "\"roleId\":\"r1\"}";
    }

    /** Everything that reached Unity so far. */
    public List<String> messages() {
        unity.addAll(driver.newMessages());
        return unity;
    }

    /** The last message to Unity that names this api. */
    public String last(String api) {
        List<String> all = messages();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).contains("\"api\":\"" + api + "\"")) {
                return all.get(i);
            }
        }
        return null;
    }

    public void stop() {
        SdkServer.stop();
    }
}
