/*
 * Declares the game SDK's public operations: setup and app lifecycle, login and account screens,
 * role and zone reporting, payment and product or order queries, AppsFlyer, Firebase and internal
 * event tracking, sharing, night push, message center, gift codes, recaptcha and cloud archives.
 * Only signatures are given here. Most methods return void, and many take a callback or listener
 * argument for their outcome, while init and addCallback take a GSCallback.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.base.commonlib.bridge.LocationManagerCallback;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.pay.GpPayType;
import com.calvalio.networkprobe.listener.NetworkProbeListener;

import java.util.ArrayList;
import java.util.Map;

public interface IGameSDK {

    /**
     * 初始化
     * @param context Activity
     * @param appid appid
     * @param clientKey clientKey
     * @param region region
     * @param appsFlyerDevKey appsFlyerDevKey
     */
    void init(final Activity context, final String appid,
                    final String clientKey, final String region, final String appsFlyerDevKey, GSCallback gsCallback);


    /**
     * 登录
     * @param context
     */
    void login(Activity context);

    /**
     * 退出账号
     */
    void logout();

    /**
     * 切换账号
     */
    void switchAccount();

    /**
     * 应用到前台
     */
    void appOnline(Activity context);


    /**
     * 应用被压后台
     * @param context
     */
    void appOffline(Activity context);


    /**
     * 关闭应用
     * @param context
     */
    void appDestroy(Activity context);


    /**
     * 是否已登录
     * @return
     */
    boolean isLogin();


    /**
     * 用户信息界面
     */
    void userCenter();

    /**
     * 用户信息界面
     */
    void userCenter(String pServerId, String pRoleId, String pRoleName, String pLevel);

    /**
     * 客服中心
     */
    void customerService();

    /**
     * 客服中心
     */
    void customerService(Activity context, String pServerId, String pRoleId, String pRoleName, String pLevel);


    /**
     * 查看用户信息
     * 跳转到账户页面
     */
    void userInformationBind();

    /**
     * Takes no arguments, unlike userCenter and customerService, each of which also has an
     * overload taking role values.
     */
    void userInfo();

    /**
     * Takes the same four role strings as the customerService overload, in the same order, but no
     * Activity.
     */
    void updateCSUserInfo(String pServerId, String pRoleId, String pRoleName, String pLevel);

    void showNotice(String appId);

    /**
     * Takes server id, role id, role name and level, the same order the role-bearing userCenter
     * overload uses.
     */
    void createRole(final String pServerId, String pRoleId, final String pRoleName,
                    final String pLevel);

    /**
     * Argument order differs from createRole: zone id and zone name sit between server id and role
     * id, and no role name is passed.
     */
    void notifyZone(String pServerId, String pZoneId, final String pZoneName,String pRoleId, String pLevel);

    /**
     * Role id, name and level come first, then the payment data, an extra string, the order id and
     * the GpPayType.
     */
    void pay(String roleId, String roleName, String roleLv, CommonPayData pCommonPayParam, String extra, String orderid, GpPayType gpPayType);


    void showGameTerms();

    /**
     * type is a bare int with no constants declared for it here; showPrivacyPolicy takes its type
     * the same way.
     */
    void showUserAgreement(int type);


    void showPrivacyPolicy(int type);

    void manageSub(Activity context, String sku);

    /**
     * 获取位置信息
     * @param context
     */
    void getLocationInfo(Activity context, LocationManagerCallback callback);


    /***********************Appsflyer埋点**********************/

    /**
     * appsflyer 埋点统计
     * @param context
     * @param eventName
     */
    void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> eventValues);
    /***********************Appsflyer埋点**********************/
    /***********************FireBase埋点**********************/
    /**
     * fireBase 埋点统计
     * @param context
     * @param eventName
     */
    void firebaseTrackEvent(Context context, String eventName, Map<String, Object> params);

    /**
     * Unlike the AppsFlyer and Firebase trackers, this takes no Context; events are named by
     * category, action and label, plus a value map.
     */
    void internalTrackEvent(String eventCategory, String eventAction, String eventLabel, Map<String, Object> eventValues);
    /***********************FireBase埋点**********************/


    String getUDID();

    /**
     * Takes a GSCallback in addition to the one passed to init.
     */
    void addCallback(GSCallback pCallback);

    void probeNetwork(Context context, NetworkProbeListener callback);

    void questionnaire(String questionnaireId, String questionnaireAppKey);

    /**
     * Two overloads: this one shares a link string and the next one a photo Uri; twitterShare
     * likewise has a text-only form and a text-plus-image form.
     */
    void facebookShare(Activity acitvity, String link);

    void facebookShare(Activity acitvity, Uri photoUri);

    /**
     *  Twitter 分享接口 带文字
     * @param activity
     * @param text
     */
    void twitterShare(Activity activity, String text);


    /**
     *  Twitter 分享接口 带文字和 图片
     * @param activity
     * @param text
     */
    void twitterShare(Activity activity, String text, Uri imageUri );


    void setNightPushEnabled(boolean isEnabled);


    boolean getNightPushEnabled();

    /***********************消息中心模块**********************/

    /***
     * 维护消息来了的回调
     * @param callback
     */
    void fetchUserMessages(IUserMessagesCallback callback);

    /**
     * 拉取更信息内容
     * @param callback
     */
    void fetchUserBindInfor(IUserBindInforCallback callback);



    /***********************消息中心模块**********************/


    /***********************谷歌礼包码接口***********************/

    /**
     * 查询可用商品的接口
     */
    void queryExchangeProducts();

    /**
     * 领取商品
     */
    void receiveExchangeProduct(String pServerId, String pRoleId, String pZoneName, String pZoneId, String pRoleName, String pLevel);


    /***********************谷歌礼包码接口***********************/

    void fetchUnreadMessageCount(MessageCountArrivedCallback callback);
    /**
     * windType is a RecaptchaWindType and subtitle is a caller string; the outcome comes through
     * the RecaptchaResultCallBack argument.
     */
    void recaptcha(String subtitle, RecaptchaWindType windType, RecaptchaResultCallBack callback);

    /**
     * Each archive operation from here through uploadArchive takes an Activity first and a
     * GSGameSdkCallbackListener last.
     */
    void fetchArchiveInfo(Activity context, final GSGameSdkCallbackListener callback);

    /**
     * By its name, maxArchiveSizeKb is in kilobytes, whereas uploadArchive's size parameter states
     * no unit.
     */
    void openArchiveManager(Activity context, final String serverId, final String extra, final long maxArchiveSizeKb, final GSGameSdkCallbackListener callback);

    void downloadArchive(Activity context, String archiveId, String pwd, final GSGameSdkCallbackListener callback);

    void deleteArchive(Activity context, String archiveId, final GSGameSdkCallbackListener callback);

    void uploadArchive(Activity context, String serverId, String extra, long size, String frontCover, final GSGameSdkCallbackListener callback);

    /**
     * Neither this method nor queryHistoryOrders has a return value or a callback parameter.
     */
    void queryProductSkuDetails(Context context, ArrayList<String> SkuGoodsData, GpPayType gpPayType);

    /**
     * The time bounds are longs, and paging uses the startIndex and max_page_size ints.
     */
    void queryHistoryOrders(int startIndex, long starttime, long endtime, int max_page_size, String filterGoogleSkuType);
}
