// Stand-in for the SDK's ONE store billing module: its billing runs through the ONE store app, so without that app on the device it takes no query; with it, nothing has been bought and product details come from the ids it is given.
package com.gs.android.billinglib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.service.IOneStorePayService;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;

public class OneStorePayServiceImpl implements IOneStorePayService {

    private static final String TAG = "OneStorePayServiceImpl";
    private static final String STORE_PACKAGE = "com.skt.skaf.A000Z00040";

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context) {
    }

    @Override
    public void start(Context context) {
    }

    @Override
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, boolean isSubs) {
        if (!QooAppPayServiceImpl.storeInstalled(context, STORE_PACKAGE)) {
            LogUtils.d(TAG, "queryProductSkuDetails: the ONE store app is not on this device");
            return;
        }
        ArrayList<String> ids = productIdList == null ? new ArrayList<>() : new ArrayList<>(productIdList);
        main.post(() -> GSCallbackHelper.queryProductSkuDetailsSuccess(StoreProducts.describe(ids, isSubs)));
    }
}
