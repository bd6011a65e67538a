/*
 * Public entry point that exposes one lazily created instance. It forwards nearly every call to
 * the GameSDKImpl instance it captured at construction. The pay and history-order overloads fill
 * in defaults before forwarding, and getAdExt resolves its value locally from GameModel with a
 * fallback. A group of methods go straight to other singletons (GameExtraInfo,
 * ScreenMonitorManager, WebPayService, UserRedDotInformationManager, FireBaseService,
 * GooglePayService) without using the implementation. Apart from the instance and implementation
 * references, the class keeps no state of its own.
 */
package com.gs.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.base.commonlib.bridge.LocationManagerCallback;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GameSdkCallbackListener;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.FireBaseService;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.WebPayService;
import com.gs.android.base.userinfor.IUserInformationCollectionCallback;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.common.GameSDKImpl;
import com.gs.android.pay.GpPayType;
import com.calvalio.networkprobe.listener.NetworkProbeListener;

import java.util.ArrayList;
import java.util.Map;

public class GameSDK {
    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile GameSDK sInstance = null;

    /**
     * Captured once when the singleton is built. Every forwarding method uses this field, so a
     * later change to GameSDKImpl's own static instance is not seen here.
     */
    private GameSDKImpl mGameSDKImpl = GameSDKImpl.getInstance();

    public static GameSDK getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists. The
        // second check, inside the lock, stops two threads that both saw null from each creating
        // an instance.
        if (sInstance == null) {
            synchronized (GameSDK.class) {
                if (sInstance == null) {
                    sInstance = new GameSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private GameSDK() {
    }


    public void init(Activity activity, final String merchantId, final String appId, final String serverId, final String appKey, GSCallback callback) {
        mGameSDKImpl.init(activity, merchantId, appId, serverId, appKey, callback);
    }

    public void login(Activity activity) {
        mGameSDKImpl.login(activity);
    }

    /**
     * Hands the context and NetworkProbeListener to GameSDKImpl.probeNetwork unchanged.
     */
    public void probeNetwork(Context context,NetworkProbeListener networkProbeListener) {
        mGameSDKImpl.probeNetwork(context,networkProbeListener);
    }

    public void logout() {
        mGameSDKImpl.logout();
    }

    public boolean isLogin() {
        return mGameSDKImpl.isLogin();
    }

    public void userCenter(String roleId, String roleName, String cpServerId, String customData) {
        mGameSDKImpl.userCenter(roleId, roleName, cpServerId, customData);
    }

    /**
     * The no-argument form calls GameSDKImpl.userCenter() without role or server details.
     */
    public void userCenter() {
        mGameSDKImpl.userCenter();
    }

    public void userInformationBind() {
        mGameSDKImpl.userInformationBind();
    }

    public void showNotice(String url) {
        mGameSDKImpl.showNotice(url);
    }

    public void questionnaire(String roleId, String cpServerId) {
        mGameSDKImpl.questionnaire(roleId, cpServerId);
    }

    public void userInfo() {
        mGameSDKImpl.userInfo();
    }

    public void notifyZone(String serverName, String roleId, String roleName, String cpServerId, String cpServerName) {
        mGameSDKImpl.notifyZone(serverName, roleId, roleName, cpServerId, cpServerName);
    }

    public void createRole(String roleId, String roleName, String cpServerId, String cpServerName) {
        mGameSDKImpl.createRole(roleId, roleName, cpServerId, cpServerName);
    }

    /**
     * The shortest string overload forwards with GpPayType.INAPP as the purchase type, and so does
     * the CommonPayData overload below. Use the seven-argument overloads to choose another
     * GpPayType.
     */
    public void pay(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo, GpPayType.INAPP);
    }

    public void pay(String cpServerId, String cpServerName, String outTradeNo, CommonPayData payData, String notifyUrl, String extensionInfo) {
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, payData, notifyUrl, extensionInfo, GpPayType.INAPP);
    }

    public void manageSub(Activity mActivity, String productId) {
        mGameSDKImpl.manageSub(mActivity, productId);
    }

    /**
     * Same as the six-argument form, except the caller chooses the GpPayType instead of getting
     * the INAPP default.
     */
    public void pay(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo, gpPayType);
    }

    public void pay(String cpServerId, String cpServerName, String outTradeNo, CommonPayData payData, String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, payData, notifyUrl, extensionInfo, gpPayType);
    }

    public void showUserAgreement(int cpServerArea) {
        mGameSDKImpl.showUserAgreement(cpServerArea);
    }

    public void showPrivacyPolicy(int cpServerArea) {
        mGameSDKImpl.showPrivacyPolicy(cpServerArea);
    }

    /**
     * 展示游戏用户服务条款
     */
    public void showGameTerms() {
        mGameSDKImpl.showGameTerms();
    }

    /**
     * Time-range form: passes -1 in the queryPeriod slot and the caller's start and end times
     * unchanged.
     */
    public void queryHistoryOrders(final long startTime, final long endTime, final int pageSize, final String nextPageToken) {
        mGameSDKImpl.queryHistoryOrders(-1, startTime, endTime, pageSize, nextPageToken);
    }

    /**
     * Period form: passes -1L for both start and end times. Each overload fills only the
     * parameters of its own style and puts -1 in the rest.
     */
    public void queryHistoryOrders(int queryPeriod, final int pageSize, final String nextPageToken) {
        mGameSDKImpl.queryHistoryOrders(queryPeriod, -1L, -1L, pageSize, nextPageToken);
    }

    public void queryExchangeProducts() {
        mGameSDKImpl.queryExchangeProducts();
    }

    public void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        mGameSDKImpl.receiveExchangeProduct(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }

    public void appsflyerTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        mGameSDKImpl.appsflyerTrackEvent(context, eventKey, eventValues);
    }

    public void firebaseTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        mGameSDKImpl.firebaseTrackEvent(context, eventKey, eventValues);
    }

    public void internalTrackEvent(String eventKey, String pageName, String moduleName, Map<String, Object> eventValues) {
        mGameSDKImpl.internalTrackEvent(eventKey, pageName, moduleName, eventValues);
    }

    public void customerService(Activity activity, String roleId, String roleName, String cpServerId, String customData) {
        mGameSDKImpl.customerService(activity, roleId, roleName, cpServerId, customData);
    }

    /**
     * The no-argument form calls GameSDKImpl.customerService() without an activity, role or server
     * details.
     */
    public void customerService() {
        mGameSDKImpl.customerService();
    }

    public void fetchUserMessages(IUserMessagesCallback userMessagesCallback) {
        // The field is set only at construction, so this guard skips the call only if
        // GameSDKImpl.getInstance returned null.
        if (this.mGameSDKImpl != null) {
            this.mGameSDKImpl.fetchUserMessages(userMessagesCallback);
        }
    }

    public void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback) {
        if (this.mGameSDKImpl != null) {
            this.mGameSDKImpl.fetchUserBindInfor(userBindInforCallback);
        }
    }

    public void fetchUnreadMessageCount(MessageCountArrivedCallback messageCountArrivedCallback) {
        mGameSDKImpl.fetchUnreadMessageCount(messageCountArrivedCallback);
    }

    public void updateCSUserInfo(String roleId, String roleName, String cpServerId, String customData) {
        mGameSDKImpl.updateCSUserInfo(roleId, roleName, cpServerId, customData);
    }

    public void addCallback(GSCallback gsCallback) {
        mGameSDKImpl.addCallback(gsCallback);
    }

    public void appOnline(Activity activity) {
        mGameSDKImpl.appOnline(activity);
    }

    public void appOffline(Activity activity) {
        mGameSDKImpl.appOffline(activity);
    }

    public void appDestroy(Activity activity) {
        mGameSDKImpl.appDestroy(activity);
    }

    public void recaptcha(String url, RecaptchaWindType recaptchaWindType, RecaptchaResultCallBack callback) {
        mGameSDKImpl.recaptcha(url, recaptchaWindType, callback);
    }

    public void facebookShare(Activity activity, String content) {
        mGameSDKImpl.facebookShare(activity, content);
    }


    /**
     * Overload that shares a Uri instead of text content. Both facebookShare forms hand the
     * activity to GameSDKImpl.
     */
    public void facebookShare(Activity activity, Uri uri) {
        mGameSDKImpl.facebookShare(activity, uri);

    }

    public void twitterShare(Activity activity, String content) {
        mGameSDKImpl.twitterShare(activity, content);
    }

    public void twitterShare(Activity activity, String content, Uri uri) {
        mGameSDKImpl.twitterShare(activity, content, uri);
    }

    public String getUDID() {
        return mGameSDKImpl.getUDID();
    }

    /**
     * Example: a stored ad extension "abc" is returned as is. If the stored value is empty or null
     * and a context is given, it falls back to GameModel.getAssetsExt. If that is also null, or
     * the context is null and nothing is stored, the result is "", so this never returns null.
     */
    public String getAdExt(Context context) {
        String adext = GameModel.getAdExt();
        if (TextUtils.isEmpty(adext) && context != null) {
            adext = GameModel.getAssetsExt(context);
        }
        return adext == null ? "" : adext;
    }

    public void switchAccount() {
        mGameSDKImpl.switchAccount();
    }

    /**
     * The getter and setter both delegate to GameSDKImpl, so the night-push flag is held there,
     * not in this class.
     */
    public boolean getNightPushEnabled() {
        return mGameSDKImpl.getNightPushEnabled();
    }

    public void setNightPushEnabled(boolean enabled) {
        mGameSDKImpl.setNightPushEnabled(enabled);
    }

    /**
     * Bypasses GameSDKImpl and stores the map through the static GameExtraInfo.setGameExtraInfo.
     */
    public void setGameExtraInfo(Map<String, String> extraInfo) {
        GameExtraInfo.setGameExtraInfo(extraInfo);
    }

    /**
     * The id list is handed over as the same list object, with no copy made here.
     */
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, GpPayType gpPayType) {
        mGameSDKImpl.queryProductSkuDetails(context, productIdList, gpPayType);
    }

    /**
     * The archive methods (open, fetch, upload, download, delete) all forward to GameSDKImpl and
     * report through a GSGameSdkCallbackListener.
     */
    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc,long localArchiveTime, GSGameSdkCallbackListener callback) {
        mGameSDKImpl.openArchiveManager(activity, localFilePath,localArchiveDesc,localArchiveTime, callback);
    }

    public void fetchArchiveInfo(Activity activity, GSGameSdkCallbackListener callback) {
        mGameSDKImpl.fetchArchiveInfo(activity, callback);
    }

    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveSlot, GSGameSdkCallbackListener callback) {
        mGameSDKImpl.uploadArchive(activity, localFilePath,localArchiveDesc,localArchiveTime,archiveSlot, callback);
    }

    public void downloadArchive(Activity activity, String archiveId, String localFilePath, GSGameSdkCallbackListener callback) {
        mGameSDKImpl.downloadArchive(activity, archiveId, localFilePath,callback);
    }

    public void deleteArchive(Activity activity, String archiveId, GSGameSdkCallbackListener callback) {
        mGameSDKImpl.deleteArchive(activity,archiveId, callback);
    }

    /**
     * Goes directly to ScreenMonitorManager, passing the trigger id, duration and extra map
     * unchanged.
     */
    public void triggerScreenMonitor(String triggerId,int duration,final Map<String,String> extra){
        ScreenMonitorManager.triggerScreenMonitor(triggerId,duration,extra);
    }

    public void queryPayDetails(Activity activity, GameSdkCallbackListener gameSdkCallbackListener) {
        // Served by WebPayService.INSTANCE.getPayData with the given listener, not by GameSDKImpl.
        WebPayService.INSTANCE.getPayData(gameSdkCallbackListener);
    }

    public void fetchUserRedDotInformation(IUserInformationCollectionCallback userInformationCollectionCallback) {
        // Served by the UserRedDotInformationManager singleton instead of GameSDKImpl.
        UserRedDotInformationManager.getInstance().fetchUserRedDotInformation(userInformationCollectionCallback);
    }

    public void crashlyticsSetCustomKeys(Map<String, String> customKeys) {
        // This and the next three crashlytics methods forward to FireBaseService.INSTANCE rather
        // than GameSDKImpl.
        FireBaseService.INSTANCE.crashlyticsSetCustomKeys(customKeys);
    }

    public void crashlyticsSetUserId(String identifier) {
        FireBaseService.INSTANCE.crashlyticsSetUserId(identifier);
    }

    public void crashlyticsLog(String message) {
        FireBaseService.INSTANCE.crashlyticsLog(message);
    }

    public void crashlyticsRecordException(Throwable throwable) {
        FireBaseService.INSTANCE.crashlyticsRecordException(throwable);
    }

    public void getLocationInfo(Activity activity, LocationManagerCallback callback) {
        try {
            // Any Exception thrown while forwarding is caught and printed below, so it never
            // reaches the caller. The callback is the only way results come back.
            mGameSDKImpl.getLocationInfo(activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setQuerySKUProductId(String querySKUProductId) {
        // Stores the product id on GooglePayService.INSTANCE directly, without calling
        // GameSDKImpl.
        GooglePayService.INSTANCE.setQuerySKUProductId(querySKUProductId);
    }
}
