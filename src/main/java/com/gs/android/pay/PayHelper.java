/*
 * Routes a purchase to the payment screen for the current platform, and offers subscription
 * management on Google Pay builds. pay packs account, role, server and order fields plus the
 * serialized payData into one Bundle. It records which payment type was chosen, then uses the
 * router to open one activity, which receives the bundle under "payInfo". The platform checks run
 * in a fixed order with official pay first, so a platform matching several flags takes the
 * earliest branch. Anything unmatched falls through to the OPay screen.
 */
package com.gs.android.pay;

import android.app.Activity;
import android.os.Bundle;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;
import java.util.Map;

public class PayHelper {

    public void pay(String uid, String username,
                    String cpServerId, String cpServerName, String outTradeNo,
                    CommonPayData payData,
                    String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        Bundle bundle = new Bundle();
        //账号信息
        bundle.putString("uid", uid);
        bundle.putString("username", username);
        //服务器和角色信息
        bundle.putString("role_id", GameModel.getRoleId());
        bundle.putString("role_name", GameModel.getRoleName());
        bundle.putString("cp_server_id", cpServerId);
        bundle.putString("cp_server_name", cpServerName);
        //支付信息字段
        bundle.putString("out_trade_no", outTradeNo);
        bundle.putString("notify_url", notifyUrl);
        bundle.putString("product_id", payData.getProductId());
        bundle.putString("extension_info", extensionInfo);
        // isSubs is true only for GpPayType.SUBS; a null gpPayType gives false.
        bundle.putBoolean("isSubs", gpPayType == GpPayType.SUBS);
        // The whole payData object travels as a Serializable next to the product_id string copied
        // from it, so the target screen can read either.
        bundle.putSerializable("payData", payData);

        // 默认使用的支付SDK为OPay
        if (GameModel.getCurrentPlatform().isOfficialPay()) {
            // Each branch logs a "choose_pay_type" click event carrying its own type code before
            // it navigates, so every purchase records exactly one chosen type.
            Map<String, String> payTyoe = new HashMap<>();
            payTyoe.put("type", "105");
            TrackDataApi.clickEvent("pay", "choose_pay_type", payTyoe);
            Router.getInstance().build("/webPay/webPayActivity")
                    .withBundle("payInfo", bundle)
                    .navigation();
        } else {
            if (GameModel.getCurrentPlatform().isGooglePay()) {
                // canPay is read once and used both as the tracked "switch" value and for routing,
                // so the logged switch always matches the screen that opens.
                boolean canPay = GooglePayService.INSTANCE.canPay();
                Map<String, String> payTyoe = new HashMap<>();
                payTyoe.put("type", "101");
                payTyoe.put("switch", String.valueOf(canPay));
                TrackDataApi.clickEvent("pay", "choose_pay_type", payTyoe);
                //开关打开且非订阅商品，使用网页支付，其余情况使用Google支付
                if (canPay && gpPayType != GpPayType.SUBS) {
                    // Example: canPay true with a one-time product opens the web page; canPay true
                    // with SUBS, or canPay false for any product, opens GPayActivity.
                    Router.getInstance().build("/common/webCommonActivity")
                            .withBundle("payInfo", bundle)
                            .navigation();
                } else {
                    Router.getInstance().build("/pay/GPayActivity")
                            .withBundle("payInfo", bundle)
                            .navigation();
                }
            } else if (GameModel.getCurrentPlatform().isMycardPay()) {
                Map<String, String> payTyoe = new HashMap<>();
                payTyoe.put("type", "103");
                TrackDataApi.clickEvent("pay", "choose_pay_type", payTyoe);
                Router.getInstance().build("/pay/MPayActivity")
                        .withBundle("payInfo", bundle)
                        .navigation();
            } else if (GameModel.getCurrentPlatform().isHuaweiPay()) {
                Map<String, String> payTyoe = new HashMap<>();
                payTyoe.put("type", "104");
                TrackDataApi.clickEvent("pay", "choose_pay_type", payTyoe);
                // huawei
                Router.getInstance().build("/pay/HPayActivity")
                        .withBundle("payInfo", bundle)
                        .navigation();
            } else if (GameModel.getCurrentPlatform().isQooApp()) {
                Map<String, String> payTyoe = new HashMap<>();
                payTyoe.put("type", "106");
                TrackDataApi.clickEvent("pay", "choose_pay_type", payTyoe);
                Router.getInstance().build("/qooApp/QooAppPayActivity")
                        .withBundle("payInfo", bundle)
                        .navigation();
            } else {
                Map<String, String> payTyoe = new HashMap<>();
                payTyoe.put("type", "102");
                TrackDataApi.clickEvent("pay", "choose_pay_type", payTyoe);
                // opay
                Router.getInstance().build("/pay/OPayActivity")
                        .withBundle("payInfo", bundle)
                        .navigation();
            }
        }
    }

    /**
     * Does nothing on platforms other than Google Pay; there the product id is handed straight to
     * the Google service.
     */
    public void manageSub(Activity activity, String productId) {
        if (GameModel.getCurrentPlatform().isGooglePay()) {
            GooglePayService.INSTANCE.managerSub(activity, productId);
        }
    }
}
