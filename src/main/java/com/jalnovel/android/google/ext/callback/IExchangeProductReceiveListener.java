package com.jalnovel.android.google.ext.callback;

/**
 * The result of receiving one exchange product.
 */
public interface IExchangeProductReceiveListener {
    void onReceiveExchangeProductSuccess(String productId, String outTradeNo, String tradeNo);

    void onReceiveExchangeProductFail(int code, String message);
}
