/*
 * Declares the operations JalnoVelGoogleExt forwards: exchange-product query and receipt, and SKU
 * lookup for a list of product IDs and a PayType. It also covers calls named after Crashlytics,
 * user-information binding and a pre-login product ID. Every method returns void, so results can
 * only return through listener arguments, and the four crashlytics methods take none.
 */
package com.jalnovel.android.google.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;

import java.util.ArrayList;
import java.util.Map;

public interface IJalnoVelGoogleExt {
    void queryExchangeProducts(Activity activity, IExchangeProductQueryListener exchangeProductQueryListener);

    void receiveExchangeProduct(Activity activity, String productId, String productName, String productDesc,
                                String productPrice, String cur, String exchangeCode, IExchangeProductReceiveListener
                                        exchangeProductReceiveListener);

    /**
     * Takes ArrayList rather than List, so callers holding another List type must copy into an
     * ArrayList first.
     */
    void queryProductSkuDetails(Activity activity, ArrayList<String> productIds, PayType payType, IProductSkuDetailsListener
            productSkuDetailsListener);

    void crashlyticsSetCustomKeys(Map<String, String> customInformation);

    void crashlyticsSetUserId(String userId);

    void crashlyticsLog(String message);

    void crashlyticsRecordException(Throwable throwable);

    void startUserInformationBinding(Activity activity, IUserInformationBindListener userInformationBindListener);

    void setProductIdPreLogin(String productId);
}
