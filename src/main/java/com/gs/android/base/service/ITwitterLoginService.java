package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

/**
 * Twitter sign-in provider, registered at /twitterLogin/TwitterLoginImpl.
 */
public interface ITwitterLoginService extends IProvider {

    void twitterLoginOut();
}
