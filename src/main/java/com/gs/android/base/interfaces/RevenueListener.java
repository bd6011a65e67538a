package com.gs.android.base.interfaces;

import android.app.Activity;

/**
 * Told of a completed web payment, to report the revenue to an analytics SDK.
 */
public interface RevenueListener {

    void onPaySuccess(Activity activity, String money, String currency, String orderNo);
}
