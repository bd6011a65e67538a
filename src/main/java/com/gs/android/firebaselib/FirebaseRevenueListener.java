package com.gs.android.firebaselib;

import android.app.Activity;

import com.gs.android.base.interfaces.RevenueListener;

/**
 * Passes a payment reported by the web pay page on to Firebase as revenue.
 */
public class FirebaseRevenueListener implements RevenueListener {

    @Override
    public void onPaySuccess(Activity activity, String money, String currency, String orderNo) {
        FirebaseHelper.reportRevenue(activity, money, currency, orderNo);
    }
}
