package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;
import com.gs.android.base.common.GameSdkCallbackListener;

/**
 * Web pay provider, registered at /webPay/webPayService.
 */
public interface IWebPayPayService extends IProvider {

    void initPayData(GameSdkCallbackListener callback);

    void getPayData(GameSdkCallbackListener callback);
}
