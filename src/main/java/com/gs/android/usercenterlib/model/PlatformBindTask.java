package com.gs.android.usercenterlib.model;

import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;

/**
 * Binds the guest account to an existing e-mail account; the answer is the account to go on with.
 */
public class PlatformBindTask {

    public void execute(String email, String pwd, String accessKey, SimpleHttpCallback<User> callback) {
        NetworkUtil.execute(Host.loginHost, NetPath.TOURIST_BIND_ACCOUNT,
                ParamsBuilder.builder()
                        .newParam("email", email)
                        .newParam("pwd", pwd)
                        .newParam("access_key", accessKey)
                        .build(),
                callback);
    }
}
