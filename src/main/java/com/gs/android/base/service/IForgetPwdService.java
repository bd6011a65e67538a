package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;
import com.gs.android.base.net.model.BasicHttpCallback;

/**
 * Password recovery provider, registered at /forgetPwd/forgetPwdService.
 */
public interface IForgetPwdService extends IProvider {

    void resetPwdWithTel(String pwd, String smsTicket, String smsCode, BasicHttpCallback callback);
}
