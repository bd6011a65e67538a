package com.gs.android.base.web;

/**
 * What the web pay page tells its screen through CustomerServiceJSBridge.
 */
public interface JsBridgeCallBack {

    void onPayResponse(int code, String msg);

    void onAddOrderSuccess(String msg);

    void onShowCloseButton(boolean show);

    void onGetParams();

    void invokeNativePy();
}
