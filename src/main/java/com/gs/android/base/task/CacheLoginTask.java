package com.gs.android.base.task;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in again with a stored access key.
 */
public class CacheLoginTask {

    /**
     * The ticket is sent only on the retry after a passed recaptcha, and the payment voucher only
     * when the game has supplied sign data, as the other login requests do.
     */
    public static void doLogin(String accessKey, String ticket, SimpleHttpCallback<User> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_key", accessKey);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/cache.login", params, callback);
    }
}
