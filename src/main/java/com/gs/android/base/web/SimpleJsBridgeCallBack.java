package com.gs.android.base.web;

/**
 * What other SDK web pages tell their screen through CustomerServiceJSBridge; a screen overrides
 * only the calls its page makes.
 */
public abstract class SimpleJsBridgeCallBack {

    public void recaptchaSuccess(String ticket) {
    }

    public void copyCode(String content) {
    }

    public void recaptchaCancel() {
    }

    public void onGetSDKInfo() {
    }
}
