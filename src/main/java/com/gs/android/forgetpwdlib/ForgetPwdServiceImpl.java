/*
 * Offers password reset by phone as a service. Each resetPwdWithTel call creates a new
 * ResetTelPwdTask and gives it the new password, SMS ticket, SMS code and callback. init does
 * nothing.
 */
package com.gs.android.forgetpwdlib;

import android.content.Context;

import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.IForgetPwdService;
import com.gs.android.forgetpwdlib.model.ResetTelPwdTask;

public class ForgetPwdServiceImpl implements IForgetPwdService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void resetPwdWithTel(String pwd, String smsTicket, String smsCode, BasicHttpCallback callback) {
        ResetTelPwdTask task = new ResetTelPwdTask();
        task.execute(pwd, smsTicket, smsCode, callback);
    }
}
