/*
 * Keeps a process-wide Context and two revenue listeners in static fields, and starts five payment
 * services in a fixed order through init. init always overwrites the stored context with the exact
 * object it receives, while setApplicationContext only fills an empty slot. The exchange-product
 * calls go to GooglePayService alone.
 */
package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.interfaces.RevenueListener;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.service.HuaWeiPayService;
import com.gs.android.base.service.MyCardPayService;
import com.gs.android.base.service.OneStorePayService;
import com.gs.android.base.service.QooAppService;

public class SDKLoader {

    public static Context applicationContext;

    public static void init(Context context) {
        // Replaces any context stored earlier, including one from setApplicationContext, and keeps
        // the given object rather than its application context.
        applicationContext = context;
        loadPay(context);
    }

    /**
     * 仅在尚未设置时保存应用上下文
     */
    public static void setApplicationContext(Context context) {
        if (context == null) {
            return;
        }
        // A context already stored, whether by init or an earlier call here, is never replaced.
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    private static void loadPay(final Context context) {
        GooglePayService.INSTANCE.start(context);
        OneStorePayService.INSTANCE.start(context);
        HuaWeiPayService.INSTANCE.start(context);
        MyCardPayService.INSTANCE.start(context);
        QooAppService.INSTANCE.start(context);
    }

    public static void queryExchangeProducts(Context context) {
        GooglePayService.INSTANCE.queryExchangeProducts(context);
    }

    public static void receiveExchangeProduct(
            Context context, String
            cp_server_id,
            String cp_server_name,
            String out_trade_no,
            String product_id,
            String notify_url,
            String extension_info) {
        GooglePayService.INSTANCE.receiveExchangeProduct(
                context,
                cp_server_id,
                cp_server_name,
                out_trade_no,
                product_id,
                notify_url,
                extension_info);
    }

    /**
     * Two independent public slots that this class never reads; callers assign and read them
     * directly.
     */
    public static RevenueListener firebaseRevenueListener;

    public static RevenueListener revenueListener;
}
