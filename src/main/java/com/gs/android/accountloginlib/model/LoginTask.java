package com.gs.android.accountloginlib.model;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Password login: an e-mail address or a phone number with its password.
 */
public class LoginTask {

    /**
     * The classic screen's login; the server tells an e-mail address from a phone number itself.
     */
    public void execute(String username, String password, String ticket, SimpleHttpCallback<User> callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/login", params(username, password, ticket), callback);
    }

    /**
     * The v2 screen's login, which knows what was typed: accountType 0 e-mail, 1 phone number of
     * the country countryId.
     */
    public void execute(String username, String password, String ticket, int accountType, int countryId,
                        SimpleHttpCallback<User> callback) {
        Map<String, String> params = params(username, password, ticket);
        params.put("account_type", String.valueOf(accountType));
        if (accountType == 1) {
            params.put("country_id", String.valueOf(countryId));
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/login", params, callback);
    }

    /**
     * The ticket only on the retry after a passed recaptcha, and the payment voucher only when the
     * game has supplied sign data, as the other login requests do.
     */
    private Map<String, String> params(String username, String password, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("pwd", password);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        return params;
    }
}
