package com.gs.android.facebookloginlib;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.gs.android.base.service.IFacebookLoginService;

/**
 * Facebook service hooks, routed at /facebookLoginLib/FacebookLoginImpl. init is empty, so nothing is
 * set up before login.
 */
public class FacebookLoginImpl implements IFacebookLoginService {

    @Override
    public void facebookLoginOut() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void init(Context mContext) {

    }
}
