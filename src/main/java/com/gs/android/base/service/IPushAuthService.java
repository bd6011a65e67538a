package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

/**
 * Push permission provider, registered at /pushauthlib/PushAuthServiceImpl.
 */
public interface IPushAuthService extends IProvider {

    void startPushDefault();
}
