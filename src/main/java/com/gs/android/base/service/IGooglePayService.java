package com.gs.android.base.service;

import android.app.Activity;
import android.content.Context;

import com.base.router.facade.template.IProvider;

import java.util.ArrayList;

/**
 * Google Play billing provider, looked up at /pay/googlePayService (no module registers one in
 * this build).
 */
public interface IGooglePayService extends IProvider {

    void start(Context context);

    /**
     * True when the web cashier may take the payment instead of Google Play.
     */
    boolean canPay();

    void managerSub(Activity activity, String productId);

    void queryExchangeProducts(Context context);

    void queryProductSkuDetails(Context context, ArrayList<String> productIdList, boolean isSubs);

    void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                String productId, String notifyUrl, String extensionInfo);

    void setQuerySKUProductId(String querySKUProductId);

    void syncProductSwitch();
}
