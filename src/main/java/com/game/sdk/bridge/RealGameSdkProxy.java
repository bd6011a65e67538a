package com.game.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.builder.Builder;
import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The one implementation that every Adapter names. It loads the platform that Builder names, once
 * per process (each factory makes its own proxy, all share that platform), and hands each call to
 * it. Construction fails when the platform cannot be loaded, so the factories then supply nothing.
 */
public class RealGameSdkProxy implements IJalnoVel, IJalnoVelGoogleExt, IJalnoVelAccountMrgExt, IJalnoVelMiscExt,
        IJalnoVelRelationshipExt, IJalnoVelCloudStorageExt {

    private static Object sPlatform;

    public RealGameSdkProxy() throws ReflectiveOperationException {
        synchronized (RealGameSdkProxy.class) {
            if (sPlatform == null) {
                sPlatform = Class.forName(Builder.adapterFactory()).getDeclaredConstructor().newInstance();
            }
        }
    }

    private static IJalnoVel main() {
        return (IJalnoVel) sPlatform;
    }

    private static IJalnoVelGoogleExt google() {
        return (IJalnoVelGoogleExt) sPlatform;
    }

    private static IJalnoVelAccountMrgExt account() {
        return (IJalnoVelAccountMrgExt) sPlatform;
    }

    private static IJalnoVelMiscExt misc() {
        return (IJalnoVelMiscExt) sPlatform;
    }

    private static IJalnoVelRelationshipExt relationship() {
        return (IJalnoVelRelationshipExt) sPlatform;
    }

    private static IJalnoVelCloudStorageExt cloudStorage() {
        return (IJalnoVelCloudStorageExt) sPlatform;
    }

    // main

    @Override
    public void init(Activity activity, InitListener initListener) {
        main().init(activity, initListener);
    }

    @Override
    public void setUserListener(UserListener userListener) {
        main().setUserListener(userListener);
    }

    @Override
    public void login(Activity activity) {
        main().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        main().logout(activity);
    }

    @Override
    public void switchUser(Activity activity) {
        main().switchUser(activity);
    }

    @Override
    public void notifyZone(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        main().notifyZone(activity, roleId, roleName, cpServerId, cpServerName);
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        main().createRole(activity, roleId, roleName, cpServerId, cpServerName);
    }

    @Override
    public void notifyGameData(Activity activity, Map<String, String> gameData) {
        main().notifyGameData(activity, gameData);
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) {
        main().pay(activity, orderInfo, payListener);
    }

    @Override
    public void manageSub(Activity activity, String productId) {
        main().manageSub(activity, productId);
    }

    @Override
    public void getUserInfo(UserInfoListener userInfoListener) {
        main().getUserInfo(userInfoListener);
    }

    @Override
    public void openWebContainer(Activity activity, String url, boolean isVip, Map<String, String> extParam,
                                 boolean isUnencryptedPayload, JalnoVelListener jalnoVelListener) {
        main().openWebContainer(activity, url, isVip, extParam, isUnencryptedPayload, jalnoVelListener);
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String eventKey, Map<String, Object> eventValues) {
        main().trackEvent(context, trackType, eventKey, eventValues);
    }

    @Override
    public void showUserProtocol(Activity activity, int cpServerArea) {
        main().showUserProtocol(activity, cpServerArea);
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int cpServerArea) {
        main().showPrivacyProtocol(activity, cpServerArea);
    }

    @Override
    public String getDeviceId(Activity activity) {
        return main().getDeviceId(activity);
    }

    @Override
    public void exit(Activity activity, JalnoVelListener exitListener) {
        main().exit(activity, exitListener);
    }

    @Override
    public void onResume(Activity activity) {
        main().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        main().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        main().onDestroy(activity);
    }

    // google

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener exchangeProductQueryListener) {
        google().queryExchangeProducts(activity, exchangeProductQueryListener);
    }

    @Override
    public void receiveExchangeProduct(Activity activity, String productId, String productName, String productDesc,
                                       String productPrice, String cur, String exchangeCode,
                                       IExchangeProductReceiveListener exchangeProductReceiveListener) {
        google().receiveExchangeProduct(activity, productId, productName, productDesc, productPrice, cur, exchangeCode,
                exchangeProductReceiveListener);
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> productIds, PayType payType,
                                       IProductSkuDetailsListener productSkuDetailsListener) {
        google().queryProductSkuDetails(activity, productIds, payType, productSkuDetailsListener);
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customInformation) {
        google().crashlyticsSetCustomKeys(customInformation);
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        google().crashlyticsSetUserId(userId);
    }

    @Override
    public void crashlyticsLog(String message) {
        google().crashlyticsLog(message);
    }

    @Override
    public void crashlyticsRecordException(Throwable throwable) {
        google().crashlyticsRecordException(throwable);
    }

    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener userInformationBindListener) {
        google().startUserInformationBinding(activity, userInformationBindListener);
    }

    @Override
    public void setProductIdPreLogin(String productId) {
        google().setProductIdPreLogin(productId);
    }

    // account

    @Override
    public void openAccountCenter(String productId, String userId, String token) {
        account().openAccountCenter(productId, userId, token);
    }

    @Override
    public void openAccountCenter(String productId, String userId, String token, Map<String, String> parm) {
        account().openAccountCenter(productId, userId, token, parm);
    }

    @Override
    public void closeAccount(String userId, JalnoVelListener jalnoVelListener) {
        account().closeAccount(userId, jalnoVelListener);
    }

    @Override
    public void showCustomerService(Activity activity, String userId, String userName, String serverId) {
        account().showCustomerService(activity, userId, userName, serverId);
    }

    @Override
    public void showCustomerService(Activity activity, boolean isVip, Map<String, String> extParam,
                                    boolean isUnencryptedPayload, JalnoVelListener jalnoVelListener) {
        account().showCustomerService(activity, isVip, extParam, isUnencryptedPayload, jalnoVelListener);
    }

    @Override
    public void getPremiumCustomer(JalnoVelListener jalnoVelListener) {
        account().getPremiumCustomer(jalnoVelListener);
    }

    @Override
    public void connectPremiumCustomer(Activity activity, HashMap<String, String> map, JalnoVelListener jalnoVelListener) {
        account().connectPremiumCustomer(activity, map, jalnoVelListener);
    }

    @Override
    public void updateCSUserInfo(Activity activity, String userId, String userName, String serverId) {
        account().updateCSUserInfo(activity, userId, userName, serverId);
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String userId, String userName, String serverId,
                                           IMessageCountArrivedListener listener) {
        account().updateUnReadMessagePolling(activity, userId, userName, serverId, listener);
    }

    @Override
    public void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener) {
        account().fetchCSUnreadMessageCount(listener);
    }

    // misc

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam,
                      ShareResultListener shareResultListener) {
        misc().share(activity, sharePlatform, shareParam, shareResultListener);
    }

    @Override
    public void showQuestionnaire(String roleId, String cpServerId) {
        misc().showQuestionnaire(roleId, cpServerId);
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String sourceUrl, JalnoVelListener jalnoVelListener) {
        misc().exchangeFreeUrl(activity, sourceUrl, jalnoVelListener);
    }

    @Override
    public void scanQrCode(JalnoVelListener jalnoVelListener) {
        misc().scanQrCode(jalnoVelListener);
    }

    @Override
    public String getFingerprint() {
        return misc().getFingerprint();
    }

    @Override
    public void showRecaptcha(String actionType, GameRecaptchaWindType gameRecaptchaWindType,
                              JalnoVelListener jalnoVelListener) {
        misc().showRecaptcha(actionType, gameRecaptchaWindType, jalnoVelListener);
    }

    @Override
    public void fetchUserMessages(JalnoVelListener jalnoVelListener) {
        misc().fetchUserMessages(jalnoVelListener);
    }

    @Override
    public void fetchUserRedDotInformation(JalnoVelListener jalnoVelListener) {
        misc().fetchUserRedDotInformation(jalnoVelListener);
    }

    // relationship

    @Override
    public void queryFriendshipAuthorization(JalnoVelListener jalnoVelListener) {
        relationship().queryFriendshipAuthorization(jalnoVelListener);
    }

    @Override
    public boolean liveState() {
        return relationship().liveState();
    }

    @Override
    public void startLiveWithFailure(JalnoVelListener jalnoVelListener) {
        relationship().startLiveWithFailure(jalnoVelListener);
    }

    // cloud storage

    @Override
    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc,
                                   long localArchiveTime, JalnoVelListener jalnoVelListener) {
        cloudStorage().openArchiveManager(activity, localFilePath, localArchiveDesc, localArchiveTime, jalnoVelListener);
    }

    @Override
    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime,
                              String archiveSlot, JalnoVelListener jalnoVelListener) {
        cloudStorage().uploadArchive(activity, localFilePath, localArchiveDesc, localArchiveTime, archiveSlot,
                jalnoVelListener);
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String localFilePath,
                                JalnoVelListener jalnoVelListener) {
        cloudStorage().downloadArchive(activity, archiveId, localFilePath, jalnoVelListener);
    }

    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener jalnoVelListener) {
        cloudStorage().fetchArchiveInfo(activity, jalnoVelListener);
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, JalnoVelListener jalnoVelListener) {
        cloudStorage().deleteArchive(activity, archiveId, jalnoVelListener);
    }
}
