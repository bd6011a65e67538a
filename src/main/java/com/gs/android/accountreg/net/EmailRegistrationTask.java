package com.gs.android.accountreg.net;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the confirmation mail of an e-mail sign-up (type "0") or guest upgrade (type "2"); the
 * answer carries the email_ticket that mail.check takes once the mail is confirmed.
 */
public class EmailRegistrationTask {

    /**
     * The ticket is sent only on the retry after a passed recaptcha, the access key only for a
     * guest upgrade.
     */
    public void execute(String email, String pwd, String ticket, String emailType, String accessKey,
                        BasicHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("pwd", pwd);
        params.put("email_type", emailType);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        if (!TextUtils.isEmpty(accessKey)) {
            params.put("access_key", accessKey);
        }
        NetworkUtil.execute(Host.loginHost, GameModel.getCurrentPlatform().getMailSendUrl(), params, false, callback);
    }
}
