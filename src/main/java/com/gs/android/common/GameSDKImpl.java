/*
 * Implements the game-facing SDK surface as a single lazily created instance. init performs
 * one-time wiring of caches, routing, hosts, HTTP, ads, config fetches and tracking, and on every
 * call rebinds the current activity. Most other methods read shared static state (the logged-in
 * user in UserModel, role and config in GameModel), then hand off to a service, a background task
 * or a routed screen. Results and failures go back to the game through GSCallbackHelper. Callers
 * must run init before anything that reads mContext, and should call notifyZone before paying,
 * because the role name it stores is checked by pay, manageSub and receiveExchangeProduct.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.base.apm.Skynet;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.cachelib.CacheInstaller;
import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.ShareHelper;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelperV2;
import com.gs.android.ad.AdHelper;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.LanguageUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.collection.ParamDefine;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.config.ABTestConfigTask;
import com.gs.android.base.config.CommonSDKConfigTask;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKConfigTask;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.config.TelCountryListTask;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.interceptors.CommonParamsInterceptor;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.pay.GlobalPayConstant;
import com.gs.android.base.platform.IPlatform;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.GarriMexService;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.service.ILicenseCheckerCallback;
import com.gs.android.base.service.LicenseService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.OneStorePayService;
import com.gs.android.base.service.QooAppService;
import com.gs.android.base.service.UserCenterService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.service.WebPayService;
import com.gs.android.base.task.ActivateTask;
import com.gs.android.base.task.CreateRoleTask;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.cloudstorage.CloudStorageHelper;
import com.gs.android.dc.DataCollect;
import com.gs.android.dc.domain.model.DataParamsModel;
import com.gs.android.pay.GpPayType;
import com.gs.android.pay.NotifyZoneTask;
import com.gs.android.pay.PayHelper;
import com.gs.android.pay.payHistory.HistoryOrderListener;
import com.gs.android.pay.payHistory.PayHistoryTask;
import com.gs.android.usercenterlib.UserCenterActivity;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.cookie.store.MemoryCookieStore;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * The private constructor and the Inner holder make getInstance the only way to obtain an
 * instance, so each class loader has exactly one.
 */
public class GameSDKImpl implements IGameSDK {

    /**
     * One value feeds the connect, read and write timeouts, so changing it changes all three
     * together.
     */
    private static final int DEFAULT_TIME = 10;

    /**
     * Application context captured by the first init and null until then. userInfo, pay,
     * manageSub, queryHistoryOrders, receiveExchangeProduct, createRole and getUDID all read it,
     * so init must come first.
     */
    private Context mContext;
    /**
     * Set at the top of the one-time block, so that block runs at most once per instance,
     * including after appDestroy, which never resets it. showGameTerms also reads it as an "init
     * has happened" flag.
     */
    private boolean isInit = false;

    /**
     * Works in two parts: the guarded block runs on the first call only, and the lines after it
     * run on every call with whatever activity is passed.
     */
    @Override
    public void init(final Activity activity, String merchantId, String appId, String serverId,
                     String appKey, GSCallback callback) {
        if (!isInit) {
            isInit = true;
            // The application context outlives the passed activity, which is why this long-lived
            // singleton keeps it rather than the activity.
            mContext = activity.getApplicationContext();
            CacheInstaller.getInstance().init(mContext);
            SDKLoader.applicationContext = mContext;
            Router.init(activity.getApplication());
            Host.init(mContext);
            // GameModel.init has to precede the later steps that read GameModel, such as
            // CloudStorageHelper.init reading app id, app version and channel id.
            GameModel.init(mContext, activity, merchantId, appId, serverId, appKey);
            LanguageUtils.translateLang(mContext);
            ToastUtils.init(activity.getApplicationContext())
                    .setBgColor(Color.BLACK).setGravity(Gravity.CENTER_HORIZONTAL)
                    .setAllowQueue(false).apply();
            // Installs the game's primary callback. Later login, pay, query and logout results are
            // delivered through GSCallbackHelper to it and to any added with addCallback.
            GSCallbackHelper.init(callback);
            // Every request made through this shared client passes CommonParamsInterceptor, and
            // the client uses the same DEFAULT_TIME for all timeouts with retry turned on.
            HttpClientUtils.getInstance().init(mContext)
                    .config()
                    .setHttpClient(new HttpConfig.Builder(mContext)
                            .setProbePath("/gapi/client/config")
                            .setCookieStore(new MemoryCookieStore())
                            .setConnectTimeout(DEFAULT_TIME)
                            .setReadTimeout(DEFAULT_TIME)
                            .setWriteTimeout(DEFAULT_TIME)
                            .setDebug(false)
                            .setRetry(true)
                            .setFactory(new SkynetEventListenerFactory())
                            .setInterceptors(new Interceptor[]{new CommonParamsInterceptor()})
                            .build());

            AdHelper.init(activity);
            SDKLoader.init(mContext);
            GarriMexService.INSTANCE.init(activity);

            // Config, common config and activation requests start here. login, loginAfterLicense
            // and fetchUserMessages null-check GameModel.sdkConfig, and treat a missing config as
            // every switch off.
            new SDKConfigTask().doGetConfig(mContext);
            new CommonSDKConfigTask().doGetConfig(mContext);
            new ActivateTask().activate(mContext);
            ShareHelper.init(activity, activity.getApplication());
            TrackDataApi.initTrack(activity.getApplication());
            // The start and finish events bracket the setup. The finish event is sent only if none
            // of the steps between them throws.
            OperationsTrackDataApi.apiEvent("init", "start");
            // Relies on Host.init and GameModel.init above, for the cloud storage host and the app
            // id, version and channel values.
            CloudStorageHelper.init(activity,
                    GameModel.getAppId(),
                    GameModel.getAppVer(),
                    GameModel.getChannelId(),
                    Host.cloudStorageHost);
            FeatureFlagsManager.getInstance().init();
            DeviceUtil.getInstance().init(activity.getApplication(), appKey);
            new ABTestConfigTask().doGetABConfig(mContext);
            new TelCountryListTask().doGetTelCountryList(mContext);
            ScreenMonitorManager.initScreenMonitor(activity);
            QooAppService.INSTANCE.init(activity);
            OperationsTrackDataApi.apiEvent("init", "finish");
            LogUtils.d("GameSDKImpl", "init success");
        }
        // Runs on every init call, so a later call from a new activity points GameModel,
        // SDKLoader, tracking and data collection at that activity.
        GameModel.setApplicationContext(activity);
        SDKLoader.setApplicationContext(activity);
        TrackDataApi.initSkynet(activity.getApplication());
        dcInit(activity);
        WebPayService.INSTANCE.initPayData();
    }

    /**
     * Clears any signature left from an earlier attempt, then sends a start event with the flags
     * written as "1" or "0". It then decides whether a license check must come before the real
     * login.
     */
    @Override
    public void login(final Activity activity) {
        GameModel.setSignData(null);
        OperationsTrackDataApi.apiEvent("login",
                "start",
                OperationsTrackDataApi.createStringHashMap("platform_seed", HwIdHelper.getPlatformSeed(),
                        "login_module", GameModel.isSilentLogin() ? "1" : "0",
                        "skip_quick_login",
                        FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "1" : "0"));

        // The check runs only when all four hold: LicenseService asks for it, config is loaded,
        // payment verification is enabled, and login is not silent. For example, silent login with
        // verification enabled skips the check and logs in directly.
        if (LicenseService.INSTANCE.shouldCheckLicense()) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnablePaymentVerification() && !GameModel.isSilentLogin()) {
                // Only allow() carries on to loginAfterLicense, with the returned signature
                // stored. dontAllow and applicationError only clear the signature, so login does
                // not continue from this method in those cases.
                LicenseService.INSTANCE.doCheck(activity, new ILicenseCheckerCallback() {
                    @Override
                    public void allow(int policyReason, String signatureData) {
                        GameModel.setSignData(signatureData);
                        loginAfterLicense(activity);
                    }

                    @Override
                    public void dontAllow(int policyReason) {
                        GameModel.setSignData(null);
                    }

                    @Override
                    public void applicationError(int errorCode) {
                        GameModel.setSignData(null);
                    }
                });
                // Logged once doCheck has been started, not when its result arrives.
                CollectionApi.payLicenseLog("start_check_license");
            } else {
                LogUtils.d("pay_license", "do not need check license");
                GameModel.setSignData(null);
                loginAfterLicense(activity);
            }
        } else {
            LogUtils.d("pay_license", "do not need check license");
            GameModel.setSignData(null);
            loginAfterLicense(activity);
        }
    }

    /**
     * When the cache-login switch is on and a user is stored, it opens the cache-login screen with
     * that user's key and type and returns. Otherwise silent mode starts a tourist login, and any
     * other mode opens the login menu.
     */
    private void loginAfterLicense(Activity activity) {
        TrackDataApi.clickEvent("login", "trigger_login", null);
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigCacheLoginSwitch()) {
            User user = UserModel.getInstance().getUser();
            if (user != null) {
                Router.getInstance().build("/emailLogin/CacheLoginActivity")
                        .withString("access_key", user.getAccessKey())
                        .withInt("login_type", user.getLoginType())
                        .navigation();
                return;
            }
        }
        if (GameModel.isSilentLogin()) {
            new TouristLoginHelperV2(activity).touristLoginV2();
        } else {
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        }
    }

    /**
     * Does nothing without a logged-in user. Clearing role id and name means pay and
     * receiveExchangeProduct fail with the notify-zone error until notifyZone runs again.
     */
    @Override
    public void logout() {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            GameModel.setRoleId(null);
            GameModel.setRoleName(null);
            new LogoutTask().logout();
            GSCallbackHelper.onLogout();
        }
    }

    /**
     * Login state is simply whether UserModel currently holds a user.
     */
    @Override
    public boolean isLogin() {
        return UserModel.getInstance().getUser() != null;
    }

    /**
     * Acts only on the 9966 platform, while the four-argument overload acts only on the others.
     * Login type 3 is passed as isTourist.
     */
    @Override
    public void userCenter() {
        IPlatform platform = GameModel.getCurrentPlatform();
        if (!platform.is9966PlatForm()) {
            return;
        }
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            Router.getInstance().build("/userCenter/UserCenterActivity")
                    .withBoolean("isTourist", user.getLoginType() == 3)
                    .navigation();
        }
    }

    /**
     * Role data reaches the screen through static fields on UserCenterActivity, which are set
     * before navigation so the screen can read them. An empty roleId falls back to udid + ":" +
     * adid, for example "u1:a1".
     */
    @Override
    public void userCenter(String roleId, String roleName, String cpServerId, String customData) {
        IPlatform platform = GameModel.getCurrentPlatform();
        if (platform.is9966PlatForm()) {
            return;
        }
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            UserCenterActivity.mRoleId = roleId;
            if (TextUtils.isEmpty(roleId)) {
                UserCenterActivity.mRoleId = GameModel.getUdid() + ":" + GameModel.getAdid();
            }
            UserCenterActivity.mRoleName = roleName;
            UserCenterActivity.mCpServerId = cpServerId;
            UserCenterActivity.mCustomData = customData;
            Router.getInstance().build("/userCenter/UserCenterActivity")
                    .withBoolean("isTourist", user.getLoginType() == 3)
                    .navigation();
        }
    }

    /**
     * A missing user, or login type -1, still triggers onBindInfoViewClosed so the game always
     * gets an answer. Type 3 users go to the upgrade screen, and all others go to the binding
     * screen with needCallBack set.
     */
    @Override
    public void userInformationBind() {
        User user = UserModel.getInstance().getUser();
        if (user == null || user.getLoginType() == -1) {
            GSCallbackHelper.onBindInfoViewClosed();
            return;
        }

        if (user.getLoginType() == 3) {
            Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity")
                    .withBoolean("from_game", true)
                    .navigation();
        } else {
            // 已登录 进入绑定界面
            Router.getInstance().build("/userInforBind/UserInformationBindingActivity")
                    .withBoolean("needCallBack", true)
                    .navigation();
        }
    }

    /**
     * Opens the notice page with no login check.
     */
    @Override
    public void showNotice(String url) {
        Router.getInstance().build("/web/NotificationActivity")
                .withString("url", url)
                .navigation();
    }

    @Override
    public void recaptcha(String url, RecaptchaWindType recaptchaWindType,
                          final RecaptchaResultCallBack callback) {
        RecaptchaManager.recaptcha(url, recaptchaWindType, callback);
    }

    @Override
    public void probeNetwork(Context context, NetworkProbeListener listener) {
        GscNetworkProbeHelper.probeNetwork(context, listener);
    }

    /**
     * Silently does nothing when no user is logged in.
     */
    @Override
    public void questionnaire(String roleId, String cpServerId) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            Router.getInstance().build("/web/QuestionnaireActivity")
                    .withString("role_id", roleId)
                    .withString("cp_server_id", cpServerId)
                    .navigation();
        }
    }

    /**
     * Not logged in reports code 10 with a localized message. Otherwise the user's fields go into
     * a Bundle under fixed keys: expire_times is turned into a String, and login_type stays an
     * int.
     */
    @Override
    public void userInfo() {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            GSCallbackHelper.onGetUserInfoFailed(10,
                    mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout")));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            bundle.putString("expire_times", String.valueOf(user.getExpires()));
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putString("avatar", user.getFace());
            bundle.putString("s_avatar", user.getsFace());
            bundle.putInt("login_type", user.getLoginType());
            bundle.putString("id_token", user.getIdToken());

            GSCallbackHelper.onGetUserInfoSuccess(bundle);
        }
    }

    /**
     * Stores server name, role id and role name in GameModel before starting NotifyZoneTask with
     * the user's access key. The stored role name is the gate later checked by the pay paths.
     */
    @Override
    public void notifyZone(final String serverName, final String roleId, final String roleName, final String cpServerId,
                           final String cpServerName) {
        final User user = UserModel.getInstance().getUser();
        if (user != null) {
            GameModel.setServerName(serverName);
            GameModel.setRoleId(roleId);
            GameModel.setRoleName(roleName);

            new NotifyZoneTask().notifyZone(serverName, roleId, roleName, cpServerId, cpServerName, user.getAccessKey());
        }
    }

    /**
     * Only for a logged-in user, and unlike notifyZone it does not store the role in GameModel.
     */
    @Override
    public void createRole(String roleId, String roleName, String cpServeId, String cpServerName) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            new CreateRoleTask().createRole(roleId, roleName, cpServeId, cpServerName);
            AdHelper.createRole(mContext);
        }
    }

    /**
     * The start event and globalOutTradeNo are set before any check, so rejected calls are tracked
     * too. Checks run in order: no user is logged as 4 with PAY_RESULT_NOT_LOGIN, and an empty
     * role name as 5 with PAY_RESULT_NOTIFY_ZONE_FIRST. payData must be non-null, since both
     * failure branches read its product id.
     */
    @Override
    public void pay(String cpServerId, String cpServerName, final String outOrderNo, CommonPayData payData,
                    String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        OperationsTrackDataApi.apiEvent("pay",
                "start",
                OperationsTrackDataApi.createStringHashMap("out_trade_no", outOrderNo));

        GlobalPayConstant.globalOutTradeNo = outOrderNo;
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            String errorMsg = mContext
                    .getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.gPay(payData.getProductId(),
                    outOrderNo, "", "",
                    4,
                    errorMsg, ParamDefine.ORIGIN_CODE_NONE, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOT_LOGIN, errorMsg);
            return;
        }
        if (TextUtils.isEmpty(GameModel.getRoleName())) {
            String errorMsg = mContext
                    .getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
            CollectionApi.gPay(payData.getProductId(),
                    outOrderNo, "", "",
                    5,
                    errorMsg, ParamDefine.ORIGIN_CODE_NONE, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOTIFY_ZONE_FIRST, errorMsg);
            return;
        }
        AdHelper.startPay(mContext);
        PayHelper payHelper = new PayHelper();
        payHelper.pay(user.getUid(), user.getuName(),
                cpServerId, cpServerName, outOrderNo, payData, notifyUrl, extensionInfo, gpPayType);
    }

    /**
     * Convenience overload that wraps a bare product id in CommonPayData and then follows the full
     * pay path.
     */
    public void pay(String cpServerId, String cpServerName, final String outOrderNo, String productId, String notifyUrl,
                    String extensionInfo, GpPayType gpPayType) {
        pay(cpServerId, cpServerName, outOrderNo, new CommonPayData(productId), notifyUrl, extensionInfo, gpPayType);
    }

    /**
     * Same login and role checks and codes as pay, but with no start event, no globalOutTradeNo
     * update and no AdHelper.startPay before handing off to PayHelper.
     */
    @Override
    public void manageSub(final Activity mActivity, final String productId) {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            String errorMsg = mContext
                    .getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.gManageSub(productId,
                    4,
                    errorMsg, ParamDefine.ORIGIN_CODE_NONE, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOT_LOGIN, errorMsg);
            return;
        }
        if (TextUtils.isEmpty(GameModel.getRoleName())) {
            String errorMsg = mContext
                    .getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
            CollectionApi.gManageSub(productId,
                    5,
                    errorMsg, ParamDefine.ORIGIN_CODE_NONE, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOTIFY_ZONE_FIRST, errorMsg);
            return;
        }
        PayHelper payHelper = new PayHelper();
        payHelper.manageSub(mActivity, productId);
    }

    /**
     * The 0914 platform uses the lowercase page name "useragreement.html" and all others use
     * "userAgreement.html". For app id "100" and area 2 the base is
     * ".../userAgreement.html?game_id=100&type=3&cp_server_area=2".
     */
    @Override
    public void showUserAgreement(int cpServerArea) {
        String url;
        if (GameModel.getCurrentPlatform().is0914PlatForm()) {
            url = Host.loginContractHost
                    + "/useragreement.html"
                    + "?"
                    + "game_id" + "=" + GameModel.getAppId()
                    + "&" + "type" + "=3"
                    + "&" + "cp_server_area" + "=" + cpServerArea;
        } else {
            url = Host.loginContractHost
                    + "/userAgreement.html"
                    + "?"
                    + "game_id" + "=" + GameModel.getAppId()
                    + "&" + "type" + "=3"
                    + "&" + "cp_server_area" + "=" + cpServerArea;

        }
        // Only a stored value of 0 or more adds region_group_id. For example, area 2 and region 1
        // end the URL with "&type=3&cp_server_area=2&region_group_id=1".
        int locationRegion = GameSpUtils.getInstance().getInt("current_region_group_id");
        if (locationRegion >= 0) {
            url = url + "&" + "region_group_id" + "=" + locationRegion;
        }
        Router.getInstance().build("/web/AgreementFullActivity").withString("url", url).navigation();
    }

    /**
     * Builds the same URL as showUserAgreement, including the optional region_group_id, but with
     * type=4.
     */
    @Override
    public void showPrivacyPolicy(int cpServerArea) {
        String url;
        if (GameModel.getCurrentPlatform().is0914PlatForm()) {
            url = Host.loginContractHost
                    + "/useragreement.html"
                    + "?"
                    + "game_id" + "=" + GameModel.getAppId()
                    + "&" + "type" + "=4"
                    + "&" + "cp_server_area" + "=" + cpServerArea;
        } else {
            url = Host.loginContractHost
                    + "/userAgreement.html"
                    + "?"
                    + "game_id" + "=" + GameModel.getAppId()
                    + "&" + "type" + "=4"
                    + "&" + "cp_server_area" + "=" + cpServerArea;

        }
        int locationRegion = GameSpUtils.getInstance().getInt("current_region_group_id");
        if (locationRegion >= 0) {
            url = url + "&" + "region_group_id" + "=" + locationRegion;
        }
        Router.getInstance().build("/web/AgreementFullActivity").withString("url", url).navigation();
    }

    /**
     * Does nothing before init. Any exception from navigation or tracking is swallowed, and if
     * navigation throws, the page-view event is skipped.
     */
    @Override
    public void showGameTerms() {
        if (isInit) {
            try {
                Router.getInstance().build("/loginMenu/PreLoginContractsActivity").navigation();
                TrackDataApi.pageViewEvent("game_terms", "trigger");
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Not logged in reports code 4 to both the log and the callback. Inside onSuccess the
     * nextPageToken parameter shadows the request's token, so the log records the server's next
     * token, while onFailed logs the token that was sent.
     */
    @Override
    public void queryHistoryOrders(final int queryPeriod, final long startTime, final long endTime,
                                   final int pageSize, final String nextPageToken) {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            String errorMsg = mContext
                    .getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.queryOrders(false, 4, errorMsg,
                    startTime, endTime, pageSize, nextPageToken);
            GSCallbackHelper.onQueryHistoryOrdersFail(4, errorMsg);
        } else {
            PayHistoryTask payHistoryTask = new PayHistoryTask();
            payHistoryTask.execute(queryPeriod, startTime, endTime, pageSize, nextPageToken, new HistoryOrderListener() {
                @Override
                public void onSuccess(String historyOrderList, String nextPageToken) {
                    CollectionApi.queryOrders(true, 0, "", startTime, endTime, pageSize, nextPageToken);
                    GSCallbackHelper.onQueryHistoryOrdersSuccess(historyOrderList, nextPageToken);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    CollectionApi.queryOrders(false, errorCode, errorMsg, startTime, endTime, pageSize, nextPageToken);
                    GSCallbackHelper.onQueryHistoryOrdersFail(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Unlike receiveExchangeProduct, it has no login or role check.
     */
    @Override
    public void queryExchangeProducts() {
        SDKLoader.queryExchangeProducts(mContext);
    }

    /**
     * Same guard order as pay, but no logged-in user is reported as code 3 rather than 4; a
     * missing role name is still 5.
     */
    @Override
    public void receiveExchangeProduct(String cpServerId, String cpServerName, final String outOrderNo,
                                       String productId, String notifyUrl, String extensionInfo) {

        User user = UserModel.getInstance().getUser();
        if (user == null) {
            String errorMsg = mContext
                    .getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.receive(productId, outOrderNo, "", "",
                    3,
                    errorMsg, ParamDefine.ORIGIN_CODE_NONE, "");
            GSCallbackHelper.onReceiveExchangeProductFail(3, errorMsg);
            return;
        }

        String roleName = GameModel.getRoleName();
        if (TextUtils.isEmpty(roleName)) {
            String errorMsg = mContext
                    .getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
            CollectionApi.receive(productId, outOrderNo, "", "",
                    5,
                    errorMsg, ParamDefine.ORIGIN_CODE_NONE, "");
            GSCallbackHelper.onReceiveExchangeProductFail(5, errorMsg);
            return;
        }

        SDKLoader
                .receiveExchangeProduct(mContext, cpServerId, cpServerName, outOrderNo, productId, notifyUrl, extensionInfo);
    }

    /**
     * This and the two methods below pass tracking events straight through without any login
     * check.
     */
    @Override
    public void appsflyerTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        AdHelper.appsflyerTrackEvent(context, eventKey, eventValues);
    }

    @Override
    public void firebaseTrackEvent(Context context, String eventKey, Map<String, Object> eventValues) {
        AdHelper.firebaseTrackEvent(context, eventKey, eventValues);
    }

    @Override
    public void internalTrackEvent(String eventKey, String pageName, String moduleName, Map<String, Object> eventValues) {
        TrackDataApi.internalTrackEvent(eventKey, pageName, moduleName, eventValues);
    }

    /**
     * Non-9966 platforms only. Applies the same udid:adid fallback for an empty roleId, then
     * records a customer-service page view with type "2".
     */
    @Override
    public void customerService(Activity activity, String roleId, String roleName, String cpServerid, String customData) {
        IPlatform platform = GameModel.getCurrentPlatform();
        if (platform.is9966PlatForm()) {
            return;
        }

        if (TextUtils.isEmpty(roleId)) {
            roleId = GameModel.getUdid() + ":" + GameModel.getAdid();
        }
        GarriMexService.INSTANCE.showAllFAQSections(activity, roleId, roleName, cpServerid, customData);

        Map<String, String> value = new HashMap<>();
        value.put("type", String.valueOf(2));
        TrackDataApi.pageViewEvent("cs", "trigger", value);
    }

    /**
     * 9966 platforms only; opens the in-app customer service page.
     */
    @Override
    public void customerService() {
        IPlatform platform = GameModel.getCurrentPlatform();
        if (!platform.is9966PlatForm()) {
            return;
        }
        Router.getInstance().build("/web/CustomerServiceActivity").navigation();
    }

    @Override
    public void fetchUnreadMessageCount(MessageCountArrivedCallback messageCountArrivedCallback) {
        GarriMexService.INSTANCE.fetchUnreadMessageCount(messageCountArrivedCallback);
    }

    /**
     * Non-9966 platforms only. The last two arguments are passed as empty strings.
     */
    @Override
    public void updateCSUserInfo(String roleId, String roleName, String cpServerid, String customData) {
        IPlatform platform = GameModel.getCurrentPlatform();
        if (platform.is9966PlatForm()) {
            return;
        }
        //没有传角色信息时, 自己拼一个出来
        if (TextUtils.isEmpty(roleId)) {
            roleId = GameModel.getUdid() + ":" + GameModel.getAdid();
        }
        GarriMexService.INSTANCE.updateUserInfo(roleId, roleName, cpServerid, customData, "", "");
    }

    /**
     * Adds a callback alongside the one given to init.
     */
    @Override
    public void addCallback(GSCallback callback) {
        GSCallbackHelper.addCallback(callback);
    }


    @Override
    public void appOnline(final Activity activity) {
        DataCollect.getInstance().appOnline(activity);
    }

    /**
     * 应用后台
     */
    @Override
    public void appOffline(final Activity activity) {
        DataCollect.getInstance().appOffline(activity);
    }

    /**
     * Shutdown order: stop data collection, remove the "login" listener, stop Skynet plugins if
     * installed, then release LicenseService. isInit stays true.
     */
    @Override
    public void appDestroy(Activity activity) {
        DataCollect.getInstance().appDestroy(activity);
        dcDestroy(activity);

        if (Skynet.isInstalled()) {
            Skynet.with().stopAllPlugins();
        }
        LicenseService.INSTANCE.onDestroy();
    }

    // share to facebook
    @Override
    public void facebookShare(Activity activity, String content) {
        ShareHelper.facebookShare(activity, content);
    }

    @Override
    public void facebookShare(Activity activity, Uri uri) {
        ShareHelper.facebookShare(activity, uri);
    }

    @Override
    public void twitterShare(Activity activity, String content) {
        ShareHelper.twitterShare(activity, content);
    }

    @Override
    public void twitterShare(Activity activity, String content, Uri uri) {
        ShareHelper.twitterShareImage(activity, content, uri);
    }

    /**
     * Prefers the udid held in GameModel and falls back to HwIdHelper when it is empty. That
     * fallback uses mContext, so init must have run.
     */
    @Override
    public String getUDID() {
        String udid = GameModel.getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = HwIdHelper.getUdid(mContext);
        }
        return udid;
    }

    /**
     * Clears role data and opens the login menu like a fresh login. Unlike logout it does not run
     * LogoutTask, and it fires onSwitchAccount instead of onLogout.
     */
    @Override
    public void switchAccount() {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            GameModel.setRoleId(null);
            GameModel.setRoleName(null);
            LogUtils.d("LogoutTask", "logout");
            GSCallbackHelper.onSwitchAccount();
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        }
    }

    /**
     * A stored 1 means enabled. A missing key reads as 0, so the default is disabled.
     */
    @Override
    public boolean getNightPushEnabled() {
        // 读取默认本地设置
        return GameSpUtils.getInstance().getInt("night_agreement_status", 0) == 1;
    }

    /**
     * Writes the local flag first, then sends the server an agreement map keyed by type 6.
     * Enabling sends agreement_data {"6":1} plus the current millis as ts. Nothing here reverts
     * the local value if the request fails.
     */
    @Override
    public void setNightPushEnabled(boolean enable) {
        Map<String, String> dataMap = new HashMap<>(2);
        JsonObject resultObj = new JsonObject();

        // 更新本地设置
        GameSpUtils.getInstance().putInt("night_agreement_status", enable ? 1 : 0);

        // 发服务端更新
        resultObj.addProperty(String.valueOf(6), enable ? 1 : 0); // 夜间推送类型id为6
        dataMap.put("agreement_data", resultObj.toString()); // agreement_data
        dataMap.put("ts", String.valueOf(System.currentTimeMillis())); // ts

        StringCallback callback = new StringCallback();
        NetworkUtil.execute(Host.contractsConfigHostV2, "/gapi/client/sync_agreement_status", dataMap, callback);
    }

    /**
     * The same id list goes to Google Play, QooApp and OneStore, with the subscription flag true
     * only for GpPayType.SUBS. WebPayService takes no list.
     */
    @Override
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, GpPayType gpPayType) {
        GooglePayService.INSTANCE.queryProductSkuDetails(
                context,
                productIdList,
                gpPayType == GpPayType.SUBS
        );
        QooAppService.INSTANCE.queryProductSkuDetails(
                context,
                productIdList,
                gpPayType == GpPayType.SUBS
        );
        OneStorePayService.INSTANCE.queryProductSkuDetails(
                context,
                productIdList,
                gpPayType == GpPayType.SUBS
        );
        WebPayService.INSTANCE.queryProductSkuDetails(context);
    }

    /**
     * Registers a listener under the "login" key. When it fires, it combines the merchant, app and
     * server ids from GameModel with the uid and mid from the login bundle to start data
     * collection. A missing key gives null from Bundle.getString.
     */
    private void dcInit(final Activity activity) {
        GlobalCallbackManager.getInstance().registerCallback("login", new GlobalCallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                LogUtils.d("dcInit", "start dcInit");
                DataParamsModel instance = new DataParamsModel();
                instance.setMerchant_id(GameModel.getMerchantId());
                instance.setApp_id(GameModel.getAppId());
                instance.setServer_id(GameModel.getServerId());

                String uid = data.getString("uid");
                String mid = data.getString("mid");

                instance.setUid(uid);
                instance.setMid(mid);

                DataCollect.getInstance().dCInit(activity, instance);
                LogUtils.d("dcInit", "dcInit success");
            }
        });
    }

    /**
     * Removes the listener that dcInit registered under the same "login" key.
     */
    private void dcDestroy(final Activity activity) {
        GlobalCallbackManager.getInstance().removeCallback("login");
    }



    /**
     * 私有构造函数
     */
    private GameSDKImpl() {

    }

    /**
     * 获得GameSDKImpl实例
     *
     * @return GameSDKImpl
     */
    public static GameSDKImpl getInstance() {
        // Reading Inner.INSTANCE makes the JVM load Inner on first use, so the instance is created
        // lazily, and class initialization guarantees it is built once.
        return Inner.INSTANCE;
    }

    private static class Inner {
        private static GameSDKImpl INSTANCE = new GameSDKImpl();
    }

    /**
     * The cloud-save methods below pass straight to CloudStorageHelper, which was configured with
     * app, channel and host values in init.
     */
    @Override
    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime,
                                   GSGameSdkCallbackListener callback) {
        CloudStorageHelper.openArchiveManager(activity, localFilePath, localArchiveDesc, localArchiveTime, callback);
    }

    @Override
    public void fetchArchiveInfo(Activity activity, GSGameSdkCallbackListener callback) {
        CloudStorageHelper.fetchArchiveInfo(activity, callback);
    }

    @Override
    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime,
                              String archiveSlot, GSGameSdkCallbackListener callback) {
        CloudStorageHelper.uploadArchive(activity, localFilePath, localArchiveDesc, localArchiveTime, archiveSlot, callback);
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String localFilePath, GSGameSdkCallbackListener callback) {
        CloudStorageHelper.downloadArchive(activity, archiveId, localFilePath, callback);
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, GSGameSdkCallbackListener callback) {
        CloudStorageHelper.deleteArchive(activity, archiveId, callback);
    }

    /**
     * When config is not loaded or user messages are switched off, it answers onSuccess(false)
     * directly. A null callback is tolerated only in that branch.
     */
    @Override
    public void fetchUserMessages(IUserMessagesCallback userMessagesCallback) {
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableUserMessageOpen()) {
            UserCenterService.INSTANCE.fetchUserMessages(userMessagesCallback);
        } else if (userMessagesCallback != null) {
            userMessagesCallback.onSuccess(false);
        }
    }

    @Override
    public void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback) {
        UserInformationService.INSTANCE.fetchUserBindInfor(userBindInforCallback);
    }

    /**
     * Returns silently when activity or callback is null. Otherwise it reinitializes
     * LocationBridge with the app id, key and SDK version on every call, then queries location
     * against every configured domain host.
     */
    @Override
    public void getLocationInfo(Activity activity, LocationManagerCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        LocationBridge.init(activity, GameModel.getAppId(), GameModel.getAppKey(),
                "global_9626_official", PlatformConstant.getSdkVersion());
        LocationBridge.getLocationInfo(activity, Host.domainHost.toArray(new String[0]),
                "/sdk/api/location", callback);
    }

}
