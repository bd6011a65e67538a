package com.gs.android.userinforbind.email;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the confirmation mail of the binding flows for the logged-in account.
 */
public class EmailManager {

    /**
     * Posts to the platform's mail-send path. The password travels in the signed request body like
     * every other password of the SDK; ticket and beforeEmailTicket are sent only when non-empty
     * (beforeEmailTicket names the confirmed mail of the address being replaced).
     */
    public static void emailSendWithEncryption(String email, String ticket, String pwd, String emailType,
                                               String beforeEmailTicket, SimpleHttpCallback<EmailData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("pwd", pwd);
        params.put("email_type", emailType);
        User user = UserModel.getInstance().getUser();
        params.put("access_key", user == null ? "" : user.getAccessKey());
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        if (!TextUtils.isEmpty(beforeEmailTicket)) {
            params.put("email_befor_ticket", beforeEmailTicket);
        }
        NetworkUtil.execute(Host.loginHost, GameModel.getCurrentPlatform().getMailSendUrl(), params, callback);
    }
}
