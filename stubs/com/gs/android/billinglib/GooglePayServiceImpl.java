// Stand-in for the SDK's Google Play billing module (Play Billing behind it): nothing has been bought, so it answers unpaid; product details come from the ids it is given.
package com.gs.android.billinglib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.service.IGooglePayService;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;

public class GooglePayServiceImpl implements IGooglePayService {

    private static final String TAG = "GooglePayServiceImpl";
    /** Play's answer for an item that the user does not own. */
    private static final int ITEM_NOT_OWNED = 8;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String querySKUProductId;

    @Override
    public void init(Context context) {
    }

    @Override
    public void start(Context context) {
        LogUtils.d(TAG, "start: billing client ready");
    }

    /**
     * No server switch hands payments to the web cashier here.
     */
    @Override
    public boolean canPay() {
        return false;
    }

    @Override
    public void managerSub(Activity activity, String productId) {
        LogUtils.d(TAG, "managerSub " + productId + ": no subscription is held");
    }

    /**
     * Nothing was redeemed in the store, so there is nothing to hand over.
     */
    @Override
    public void queryExchangeProducts(Context context) {
        main.post(() -> GSCallbackHelper.onQueryExchangeProductsSuccess(new ArrayList<>()));
    }

    @Override
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, boolean isSubs) {
        ArrayList<String> ids = productIdList == null ? new ArrayList<>() : new ArrayList<>(productIdList);
        main.post(() -> GSCallbackHelper.queryProductSkuDetailsSuccess(StoreProducts.describe(ids, isSubs)));
    }

    @Override
    public void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                       String productId, String notifyUrl, String extensionInfo) {
        main.post(() -> GSCallbackHelper.onReceiveExchangeProductFail(ITEM_NOT_OWNED,
                "product " + productId + " is not owned"));
    }

    @Override
    public void setQuerySKUProductId(String querySKUProductId) {
        this.querySKUProductId = querySKUProductId;
    }

    @Override
    public void syncProductSwitch() {
        LogUtils.d(TAG, "syncProductSwitch for " + querySKUProductId + ": web cashier switch off");
    }
}
