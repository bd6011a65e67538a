/*
 * Sends the SDK's analytics calls to Firebase Analytics and copies each event to CollectionApi
 * under the "firebase" source. init sets the revenue listener on SDKLoader and starts a background
 * advertising-id fetch. trackEvent and reportRevenue each log one Firebase event and then the
 * matching CollectionApi record, so both receive the same name and values.
 */
package com.gs.android.firebaselib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FirebaseHelper {

    public static void init(Context context) {

        // 接收收益回调
        SDKLoader.firebaseRevenueListener = new FirebaseRevenueListener();

        // 获取Google ad id
        new GoogleAdIdClient().getAdvertisingId(context);
        LogUtils.d("Firebase", "firebase_init_succeed");
    }

    /**
     * Returns at once without a context. Each extra value is turned into text with String.valueOf,
     * so a null value is sent as "null" and the number 3 as "3". A null map gives an event with no
     * parameters. Any Throwable is printed and swallowed, so a failing logEvent also skips the
     * CollectionApi call.
     */
    public static void trackEvent(Context context, String pageName, Map<String, Object> extra) {
        if (context == null) return;
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            if (extra != null) {
                Set<Map.Entry<String, Object>> set = extra.entrySet();
                for (Map.Entry<String, Object> entry : set) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            analytics.logEvent(pageName, bundle);

            Map<String, String> gsEvent = new HashMap<>();
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    gsEvent.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            CollectionApi.trackEvent("firebase", pageName, gsEvent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报支付收益
     */
    public static void reportRevenue(Context context, String money, String currency, String rechargeOrderNo) {
        LogUtils.d("FirebaseHelper", "money:" + money + ",currency:" + currency);
        // Revenue is reported only when an SDK config exists and turns pay reporting on. The debug
        // log above runs either way.
        if (GameModel.sdkConfig == null || !GameModel.sdkConfig.getConfigPayReport()) {
            return;
        }
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            // Amount and currency are passed on as the caller's strings, without parsing.
            bundle.putString("G_revenue", money);
            bundle.putString("G_currency", currency);
            analytics.logEvent("G_purchase", bundle);
            CollectionApi.trackRevenue("firebase", "G_purchase", money, currency, rechargeOrderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
