package com.gs.android.base.recaptcha;

public interface RecaptchaResultCallBack {

    void onSuccess(String ticket);

    void onFail();
}
