package com.gs.android.forgetpwdlib.model;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;

/**
 * Sets a new password on the account of a phone number, proved by the SMS code sent under
 * smsTicket.
 */
public class ResetTelPwdTask {

    public void execute(String pwd, String smsTicket, String smsCode, BasicHttpCallback callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.reset.pwd", ParamsBuilder.builder()
                .newParam("pwd", pwd)
                .newParam("sms_ticket", smsTicket)
                .newParam("sms_code", smsCode)
                .build(), false, callback);
    }
}
