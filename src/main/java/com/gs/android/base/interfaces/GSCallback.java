/*
 * Callbacks through which the SDK reports results back to the game app. Most operations report
 * through a success method and a failure method that carries an int code and a message. Game terms
 * have a third outcome, ignore, and a few events such as exit, logout and account switch have no
 * payload.
 */
package com.gs.android.base.interfaces;

import android.os.Bundle;

import com.gs.android.base.model.SkuDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * GSDK APP 的实现接口
 */
public interface GSCallback {
    void onExit();

    void onLoginSuccess(Bundle bundle);

    void onLoginFailure(int errCode, String message);

    void onAccountInvalid();

    void onSwitchAccount();

    void onLogout();

    /**
     * 支付成功
     */
    void onPaySuccess(String cpOrderId, String orderId);

    void onPayFailure(int err, String message);

    /**
     * 分享成功回调通知
     */
    void onShareSuccess(int platform, String message);

    void onShareFailure(int platform, int errCode, String message);

    void onUserCenterClosed(boolean needRefresh);

    void onBindInfoViewClosed();

    void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> skuDetailsList);

    void queryProductSkuDetailsFail(int responseCode, String errorMsg);

    void onGetUserInfoSuccess(Bundle bundle);

    void onGetUserInfoFailure(int code, String msg);

    void onUserUpgrade(Bundle bundle);

    /**
     * The two String arguments are passed through as they are; the interface does not define their
     * format.
     */
    void onQueryHistoryOrdersSuccess(String state, String page);

    void onQueryHistoryOrdersFailure(int code, String msg);

    void onQueryExchangeProductsSuccess(List<String> states);

    void onQueryExchangeProductsFailure(int code, String msg);

    void onReceiveExchangeProductSuccess(String state, String page, String msg);

    void onReceiveExchangeProductFailure(int code, String msg);

    /**
     * 游戏协议确认成功
     *
     * @param isAgree 是否同意
     */
    void onGameTermsSuccess(boolean isAgree);

    /**
     * 游戏协议确认拒绝
     */
    void onGameTermsRefuse(int errCode, String message);

    /**
     * 游戏协议确认忽略
     */
    void onGameTermsIgnore();

}
