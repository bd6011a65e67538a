package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * The result of one payment: the game's order number and the SDK's trade number, or the error.
 */
public interface PayListener {
    void onPaySuccess(String outTradeNo, String tradeNo);

    void onPayFailed(JalnoVelError error);
}
