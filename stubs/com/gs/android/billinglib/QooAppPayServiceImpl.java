// Stand-in for the SDK's QooApp billing module: its billing runs through the QooApp store app, so without that app on the device it takes no query; with it, nothing has been bought and product details come from the ids it is given.
package com.gs.android.billinglib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.service.IQooAppService;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;

public class QooAppPayServiceImpl implements IQooAppService {

    private static final String TAG = "QooAppPayServiceImpl";
    private static final String STORE_PACKAGE = "com.qooapp.qoohelper";

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context) {
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void start(Context context) {
    }

    @Override
    public void login(String uid) {
        LogUtils.d(TAG, "login " + uid);
    }

    @Override
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, boolean isSubs) {
        if (!storeInstalled(context, STORE_PACKAGE)) {
            LogUtils.d(TAG, "queryProductSkuDetails: the QooApp store is not on this device");
            return;
        }
        ArrayList<String> ids = productIdList == null ? new ArrayList<>() : new ArrayList<>(productIdList);
        main.post(() -> GSCallbackHelper.queryProductSkuDetailsSuccess(StoreProducts.describe(ids, isSubs)));
    }

    static boolean storeInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
