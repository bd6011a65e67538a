package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

/**
 * Account login provider, registered at /emailOrTelLogin/LoginService.
 */
public interface ILoginService extends IProvider {

    void jumpToLoginMenuWithLoginRecord(int from);

    void jumpToLoginMenu(int from);
}
