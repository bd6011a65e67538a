package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

/**
 * Facebook sign-in provider, registered at /facebookLoginLib/FacebookLoginImpl.
 */
public interface IFacebookLoginService extends IProvider {

    void facebookLoginOut();
}
