package com.gs.android.appsflyerlib;

import android.content.Context;

import com.gs.android.base.service.IAppsFlyerService;

/**
 * Router provider (/appsflyer/appsflyerService) that hands consent and start on to AFHelper.
 */
public class AfServiceImpl implements IAppsFlyerService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void afSetConsentData(boolean needApply, boolean hasConsent) {
        AFHelper.setConsentData(needApply, hasConsent);
    }

    @Override
    public void afStart(Context context) {
        AFHelper.afStart(context);
    }
}
