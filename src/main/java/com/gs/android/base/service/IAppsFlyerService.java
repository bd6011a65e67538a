package com.gs.android.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;

/**
 * AppsFlyer provider, registered at /appsflyer/appsflyerService.
 */
public interface IAppsFlyerService extends IProvider {

    void afSetConsentData(boolean needApply, boolean hasConsent);

    void afStart(Context context);
}
