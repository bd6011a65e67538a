/*
 * Fans SDK results out to the game. Each onX method first does its own side work, such as tracking
 * events, resetting per-user services or requesting remote config. It then calls the matching
 * method on the primary callback set by init and on each listener added through addCallback,
 * primary first and listeners in the order they were added. All state lives in the two static
 * fields, so init must run before results arrive or the primary callback is skipped. The SKU query
 * and view-closed methods reach only the primary callback. Nothing here catches exceptions, so a
 * callback that throws stops the ones after it.
 */
package com.gs.android.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.rc.CollectorManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.pay.GlobalPayConstant;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.GarriMexService;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.CloudStorageService;
import com.gs.android.base.service.DcService;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.calvalio.networkprobe.GscNetworkProbeHelper;

import java.util.ArrayList;
import java.util.List;

public class GSCallbackHelper {

    /**
     * Primary receiver. Each init call replaces it, and while it is null no primary notification
     * is made.
     */
    private static GSCallback gsCallback;

    /**
     * Extra listeners added by addCallback. This class never removes them, so each keeps receiving
     * every later event.
     */
    private static final List<GSCallback> extraCallbackList = new ArrayList<>();

    public static void init(GSCallback callback) {
        gsCallback = callback;
    }

    /**
     * Duplicates are skipped through List.contains, which compares with equals, so adding the same
     * listener twice still gives one notification per event.
     */
    public static void addCallback(GSCallback gsCallback) {
        if (!extraCallbackList.contains(gsCallback)) {
            extraCallbackList.add(gsCallback);
        }
    }

    public static void onLoginSuccess(final User user) {
        // "1" marks success in the login finish event; onLoginFailed sends "2" under the same
        // event name.
        String loginResult = "1";
        // Records the login source, whether the login was silent and whether quick login was
        // skipped, with each flag sent as "1" or "0".
        OperationsTrackDataApi.apiEvent(
                "login",
                "finish",
                OperationsTrackDataApi.createStringHashMap(
                        "result",
                        loginResult,
                        "type",
                        user != null ? user.getLoginFrom() : "",
                        "login_module",
                        GameModel.isSilentLogin() ? "1" : "0",
                        "skip_quick_login",
                        FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "1" : "0"
                )
        );
        // These session side effects all run before any callback is invoked.
        CloudStorageService.INSTANCE.clearUserInfor();
        ScreenMonitorManager.loginTrigger();
        CollectorManager.getInstance().report(SDKLoader.applicationContext);
        GooglePayService.INSTANCE.syncProductSwitch();
        // Extra listeners are notified only inside this branch, so with no primary callback none
        // of them receive the login bundle.
        if (gsCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            // Expiry is sent as text, so 3600 becomes "3600", while login_type and is_new_user
            // stay ints.
            bundle.putString("expire_times", String.valueOf(user.getExpires()));
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putString("avatar", user.getFace());
            bundle.putString("s_avatar", user.getsFace());
            bundle.putInt("login_type", user.getLoginType());
            bundle.putString("id_token", user.getIdToken());
            bundle.putInt("is_new_user",user.getIsNewUser());
            gsCallback.onLoginSuccess(bundle);
            if (extraCallbackList != null) {
                for (GSCallback callback : extraCallbackList) {
                    callback.onLoginSuccess(bundle);
                }
            }
        }
        // Queued on the cached thread pool after the callbacks have run, so it may finish after
        // this method returns. It sends only uid and mid to the global "login" callback.
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("uid", user.getUid());
                bundle.putString("mid", user.getMid());
                GlobalCallbackManager.getInstance().getCallback().callback("login", bundle);
            }
        });
    }

    public static void onLoginFailed(int loginFailedCode, String msg) {
        // Same event name as a successful login but with result "2", plus the failure code and
        // message.
        String loginResult = "2";
        OperationsTrackDataApi.apiEvent(
                "login",
                "finish",
                OperationsTrackDataApi.createStringHashMap(
                        "result",
                        loginResult,
                        "code",
                        String.valueOf(loginFailedCode),
                        "message",
                        msg,
                        "login_module",
                        GameModel.isSilentLogin() ? "1" : "0",
                        "skip_quick_login",
                        FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "1" : "0"
                )
        );
        if(gsCallback != null){
            gsCallback.onLoginFailure(loginFailedCode,msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onLoginFailure(loginFailedCode, msg);
            }
        }
    }

    /**
     * Does no cleanup of its own; it only notifies the receivers.
     */
    public static void onExit() {
        if(gsCallback != null){
            gsCallback.onExit();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onExit();
            }
        }
    }

    public static void onPaySuccess(String out_trade_no,String bs_trade_no) {
        // A null or empty trade number is tracked as "", while the callbacks below still receive
        // the raw values.
        OperationsTrackDataApi.apiEvent(
                "pay",
                "pay_result",
                OperationsTrackDataApi.createStringHashMap(
                        "result",
                        "1",
                        "out_trade_no",
                        TextUtils.isEmpty(out_trade_no) ? "" : out_trade_no,
                        "bs_trade_no",
                        TextUtils.isEmpty(bs_trade_no) ? "" : bs_trade_no
                )
        );
        // Cleared after tracking, so a later failure report does not carry this order number.
        GlobalPayConstant.globalOutTradeNo = "";
        if(gsCallback != null){
            gsCallback.onPaySuccess(out_trade_no,bs_trade_no);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onPaySuccess(out_trade_no,bs_trade_no);
            }
        }
    }

    public static void onPayFailed(int code,String msg) {
        // Result "0" marks failure. The pending order number is read from GlobalPayConstant here,
        // before it is cleared below, so the order of these two steps matters.
        OperationsTrackDataApi.apiEvent(
                "pay",
                "pay_result",
                OperationsTrackDataApi.createStringHashMap(
                        "result",
                        "0",
                        "out_trade_no",
                        GlobalPayConstant.globalOutTradeNo,
                        "code",
                        String.valueOf(code),
                        "message",
                        msg
                )
        );
        GlobalPayConstant.globalOutTradeNo = "";
        if(gsCallback != null){
            gsCallback.onPayFailure(code,msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onPayFailure(code,msg);
            }
        }
    }

    /**
     * The same Bundle instance is passed to every receiver, so a change made by one is visible to
     * the ones after it.
     */
    public static void onGetUserInfoSuccess(Bundle bundle) {
        if(gsCallback != null){
            gsCallback.onGetUserInfoSuccess(bundle);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGetUserInfoSuccess(bundle);
            }
        }
    }

    public static void onGetUserInfoFailed(int getUserInfoFailedCode, String msg) {
        if(gsCallback != null){
            gsCallback.onGetUserInfoFailure(getUserInfoFailedCode,msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGetUserInfoFailure(getUserInfoFailedCode,msg);
            }
        }
    }

    /**
     * Plain fan-out with no tracking; both strings are forwarded as given.
     */
    public static void onQueryHistoryOrdersSuccess(String outReceiptData, String outStatus) {
        if(gsCallback != null){
            gsCallback.onQueryHistoryOrdersSuccess(outReceiptData, outStatus);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryHistoryOrdersSuccess(outReceiptData,outStatus);
            }
        }
    }

    public static void onQueryHistoryOrdersFail(int code, String message) {
        if(gsCallback != null){
            gsCallback.onQueryHistoryOrdersFailure(code,message);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryHistoryOrdersFailure(code,message);
            }
        }
    }

    public static void onLogout() {
        // Resets user state in the GarriMex, DC, cloud-storage and announcement services before
        // any receiver is notified. onAccountInvalid runs the same sequence.
        GarriMexService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();
        CloudStorageService.INSTANCE.clearUserInfor();
        AnnouncementService.INSTANCE.setUserInfo(null);
        if(gsCallback != null){
            gsCallback.onLogout();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onLogout();
            }
        }
    }

    public static void onUserUpgrade(User user) {
        CloudStorageService.INSTANCE.clearUserInfor();
        // As in onLoginSuccess, listeners are reached only when a primary callback exists. A null
        // user yields an empty bundle rather than skipping the callbacks.
        if(gsCallback != null){
            Bundle bundle = new Bundle();
            if(user != null) {
                bundle.putString("uid", user.getUid());
                bundle.putString("username", user.getuName());
                bundle.putString("access_token", user.getAccessKey());
                bundle.putString("expire_times", String.valueOf(user.getExpires()));
                bundle.putString("refresh_token", user.getRefreshToken());
                bundle.putInt("login_type", user.getLoginType());
                bundle.putString("id_token", user.getIdToken());
            }
            gsCallback.onUserUpgrade(bundle);
            if (extraCallbackList != null) {
                for (GSCallback callback : extraCallbackList) {
                    callback.onUserUpgrade(bundle);
                }
            }
        }
    }

    /**
     * Same reset sequence as onLogout, followed by the account-invalid callbacks.
     */
    public static void onAccountInvalid() {
        GarriMexService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();
        CloudStorageService.INSTANCE.clearUserInfor();
        AnnouncementService.INSTANCE.setUserInfo(null);
        if(gsCallback != null){
            gsCallback.onAccountInvalid();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onAccountInvalid();
            }
        }
    }

    public static void onShareSuccess(int platform, String params) {
        if(gsCallback != null){
            gsCallback.onShareSuccess(platform,params);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onShareSuccess(platform,params);
            }
        }
    }

    public static void onShareFailed(int platform,int errorCode, String errorMsg) {
        if(gsCallback != null){
            gsCallback.onShareFailure(platform,errorCode,errorMsg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onShareFailure(platform,errorCode,errorMsg);
            }
        }
    }

    /**
     * Every receiver gets the same list object, so changes made by one receiver are seen by later
     * ones.
     */
    public static void onQueryExchangeProductsSuccess(List<String> productsList){
        if(gsCallback != null){
            gsCallback.onQueryExchangeProductsSuccess(productsList);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryExchangeProductsSuccess(productsList);
            }
        }
    }

    public static void onQueryExchangeProductsFailure(int code,String msg){
        if(gsCallback != null){
            gsCallback.onQueryExchangeProductsFailure(code,msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryExchangeProductsFailure(code,msg);
            }
        }
    }

    public static void onReceiveExchangeProductSuccess(String id,String appTransId,String transId){
        if(gsCallback != null){
            gsCallback.onReceiveExchangeProductSuccess(id,appTransId,transId);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onReceiveExchangeProductSuccess(id,appTransId,transId);
            }
        }
    }

    public static void onReceiveExchangeProductFail(int code, String msg){
        if(gsCallback != null){
            gsCallback.onReceiveExchangeProductFailure(code,msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onReceiveExchangeProductFailure(code,msg);
            }
        }
    }

    /**
     * Network-probe config is requested only after all receivers return, with the app id, an empty
     * string and the udid. onGameTermsIgnore does the same, and onGameTermsRefuse does not.
     */
    public static void onGameTermsSuccess(boolean enable_nighttime_push){
        if(gsCallback != null){
            gsCallback.onGameTermsSuccess(enable_nighttime_push);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsSuccess(enable_nighttime_push);
            }
        }
        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), "", GameModel.getUdid());
    }

    public static void onGameTermsRefuse(int code, String msg){
        if(gsCallback != null){
            gsCallback.onGameTermsRefuse(code,msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsRefuse(code,msg);
            }
        }
    }

    public static void onGameTermsIgnore(){
        if(gsCallback != null){
            gsCallback.onGameTermsIgnore();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsIgnore();
            }
        }
        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), "", GameModel.getUdid());
    }

    public static void onSwitchAccount() {
        // Unlike logout, cloud-storage user info is left in place; only the GarriMex, DC and
        // announcement state is reset.
        GarriMexService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();
        AnnouncementService.INSTANCE.setUserInfo(null);
        if(gsCallback != null){
            gsCallback.onSwitchAccount();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onSwitchAccount();
            }
        }
    }

    /**
     * Sent to the primary callback only, so listeners from addCallback never see SKU details or
     * their failures.
     */
    public static void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> skuDetailsEntities) {
        if(gsCallback != null){
            gsCallback.queryProductSkuDetailsSuccess(skuDetailsEntities);
        }
    }

    public static void queryProductSkuDetailsFail(int code, String msg) {
        if(gsCallback != null){
            gsCallback.queryProductSkuDetailsFail(code,msg);
        }
    }

    /**
     * Primary-only as well, like onUserCenterClosed below; nothing happens while init has not set
     * a callback.
     */
    public static void onBindInfoViewClosed(){
        if(gsCallback != null){
            gsCallback.onBindInfoViewClosed();
        }
    }

    public static void onUserCenterClosed(boolean showBindRedDot){
        if(gsCallback != null){
            gsCallback.onUserCenterClosed(showBindRedDot);
        }
    }
}
