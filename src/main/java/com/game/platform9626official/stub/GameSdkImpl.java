package com.game.platform9626official.stub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.sdk.utils.CustomCallBack;
import com.game.sdk.utils.ErrorUtil;
import com.game.sdk.utils.UniCommonHelper;
import com.game.sdk.utils.UniLogUtils;
import com.gs.android.GameSDK;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.userinfor.IUserInformationCollectionCallback;
import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;
import com.jalnovel.android.main.shell.R;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform that Builder names: hands the shell's calls to the stub impls and GameSDK, and is the
 * GSCallback given to GameSDK.init, so the SDK's results come back here and go on to the shell
 * listener that asked for them (the stub impls do not keep them). Each kind of listener is kept
 * until the next call of its kind replaces it. Calls this platform has no feature for answer
 * ErrorUtil's "not supported" error.
 */
public class GameSdkImpl implements IJalnoVel, IJalnoVelGoogleExt, IJalnoVelAccountMrgExt, IJalnoVelMiscExt,
        IJalnoVelRelationshipExt, IJalnoVelCloudStorageExt, GSCallback {

    private final UserManagerImpl mUserManager = new UserManagerImpl();
    private final ChargerImpl mCharger = new ChargerImpl();
    private final ExtendImpl mExtend = new ExtendImpl();
    private final ShareManagerImpl mShareManager = new ShareManagerImpl();
    private final EventManagerImpl mEventManager = new EventManagerImpl();
    private final ActivityStubImpl mActivityStub = new ActivityStubImpl();
    private final CloudStorageStubImpl mCloudStorage = new CloudStorageStubImpl();

    private UserListener mUserListener;
    private PayListener mPayListener;
    private UserInfoListener mUserInfoListener;
    private IProductSkuDetailsListener mSkuDetailsListener;
    private IExchangeProductQueryListener mExchangeProductQueryListener;
    private IExchangeProductReceiveListener mExchangeProductReceiveListener;
    private ShareResultListener mShareResultListener;
    private IUserInformationBindListener mUserInformationBindListener;
    private JalnoVelListener mExitListener;

    private static void notSupported(JalnoVelListener jalnoVelListener) {
        if (jalnoVelListener != null) {
            jalnoVelListener.onFailed(ErrorUtil.createDontSupportError());
        }
    }

    private static User toUser(Bundle bundle) {
        return new User(bundle.getString("uid"), bundle.getString("username"), bundle.getString("access_token"),
                bundle.getString("avatar"), String.valueOf(bundle.getInt("login_type")));
    }

    /**
     * GSCallback numbers the platforms 0 (Facebook) and 1 (Twitter).
     */
    private static SharePlatform toSharePlatform(int platform) {
        return platform == 0 ? SharePlatform.FB : SharePlatform.TW;
    }

    // IJalnoVel

    /**
     * Initialises GameSDK with the merchant, app, server and key of the shell's strings.
     */
    @Override
    public void init(Activity activity, InitListener initListener) {
        try {
            GameSDK.getInstance().init(activity,
                    activity.getString(R.string.merchantid),
                    activity.getString(R.string.appid),
                    activity.getString(R.string.serverid),
                    activity.getString(R.string.one_appkey),
                    this);
        } catch (RuntimeException e) {
            UniLogUtils.d("GameSdkImpl init failed: " + e);
            if (initListener != null) {
                initListener.onFailed(new JalnoVelError(-1, String.valueOf(e.getMessage())));
            }
            return;
        }
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    @Override
    public void setUserListener(UserListener userListener) {
        mUserListener = userListener;
    }

    @Override
    public void login(Activity activity) {
        mUserManager.login(activity);
    }

    @Override
    public void logout(Activity activity) {
        mUserManager.logout(activity);
    }

    @Override
    public void switchUser(Activity activity) {
        mUserManager.switchAccount(activity);
    }

    @Override
    public void notifyZone(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        mExtend.notifyZone(activity, roleId, roleName, cpServerId, cpServerName);
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        mExtend.createRole(activity, roleId, roleName, cpServerId, cpServerName);
    }

    /**
     * GameSDK takes no game data on this platform.
     */
    @Override
    public void notifyGameData(Activity activity, Map<String, String> gameData) {
        UniLogUtils.d("GameSdkImpl notifyGameData: not taken by this platform");
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) {
        mPayListener = payListener;
        mCharger.pay(activity, orderInfo, payListener);
    }

    @Override
    public void manageSub(Activity activity, String productId) {
        mCharger.manageSub(activity, productId);
    }

    @Override
    public void getUserInfo(UserInfoListener userInfoListener) {
        mUserInfoListener = userInfoListener;
        mUserManager.getUserInform();
    }

    /**
     * Opens the customer service with the role of extParam and all of extParam as its custom data;
     * the listener hears success once it has been asked to open.
     */
    @Override
    public void openWebContainer(final Activity activity, String url, boolean isVip, Map<String, String> extParam,
                                 boolean isUnencryptedPayload, final JalnoVelListener jalnoVelListener) {
        UniCommonHelper.CustomServicer(activity, extParam, new CustomCallBack() {
            @Override
            public void onInvoke(String roleId, String roleName, String cpServerId, String extraJson) {
                GameSDK.getInstance().customerService(activity, roleId, roleName, cpServerId, extraJson);
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(new Bundle());
                }
            }
        });
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String eventKey, Map<String, Object> eventValues) {
        mEventManager.trackEvent(context, trackType, eventKey, "", "", eventValues);
    }

    @Override
    public void showUserProtocol(Activity activity, int cpServerArea) {
        mExtend.showUserAgreement(activity, cpServerArea);
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int cpServerArea) {
        mExtend.showPrivacyPolicy(activity, cpServerArea);
    }

    @Override
    public String getDeviceId(Activity activity) {
        return mExtend.getUDID(activity);
    }

    /**
     * This platform shows no exit dialog of its own, so the game may exit at once. The listener is
     * kept: an exit that the SDK itself demands (GSCallback.onExit) goes to it too.
     */
    @Override
    public void exit(Activity activity, JalnoVelListener exitListener) {
        mExitListener = exitListener;
        if (exitListener != null) {
            exitListener.onSuccess(new Bundle());
        }
    }

    @Override
    public void onResume(Activity activity) {
        mActivityStub.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        mActivityStub.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mActivityStub.onDestroy(activity);
    }

    // IJalnoVelGoogleExt

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener exchangeProductQueryListener) {
        mExchangeProductQueryListener = exchangeProductQueryListener;
        GameSDK.getInstance().queryExchangeProducts();
    }

    /**
     * The arguments arrive in GameSDK.receiveExchangeProduct's order: cpServerId, cpServerName,
     * outTradeNo, productId, notifyUrl, extensionInfo.
     */
    @Override
    public void receiveExchangeProduct(Activity activity, String productId, String productName, String productDesc,
                                       String productPrice, String cur, String exchangeCode,
                                       IExchangeProductReceiveListener exchangeProductReceiveListener) {
        mExchangeProductReceiveListener = exchangeProductReceiveListener;
        GameSDK.getInstance().receiveExchangeProduct(productId, productName, productDesc, productPrice, cur, exchangeCode);
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> productIds, PayType payType,
                                       IProductSkuDetailsListener productSkuDetailsListener) {
        mSkuDetailsListener = productSkuDetailsListener;
        mCharger.queryProductSkuDetails(activity, productIds, payType);
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customInformation) {
        GameSDK.getInstance().crashlyticsSetCustomKeys(customInformation);
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        GameSDK.getInstance().crashlyticsSetUserId(userId);
    }

    @Override
    public void crashlyticsLog(String message) {
        GameSDK.getInstance().crashlyticsLog(message);
    }

    @Override
    public void crashlyticsRecordException(Throwable throwable) {
        GameSDK.getInstance().crashlyticsRecordException(throwable);
    }

    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener userInformationBindListener) {
        mUserInformationBindListener = userInformationBindListener;
        GameSDK.getInstance().userInformationBind();
    }

    @Override
    public void setProductIdPreLogin(String productId) {
        GameSDK.getInstance().setQuerySKUProductId(productId);
    }

    // IJalnoVelAccountMrgExt

    @Override
    public void openAccountCenter(String productId, String userId, String token) {
        mUserManager.openAccountCenter(productId, userId, token);
    }

    @Override
    public void openAccountCenter(String productId, String userId, String token, Map<String, String> parm) {
        mUserManager.openAccountCenter(productId, userId, token, parm);
    }

    @Override
    public void closeAccount(String userId, JalnoVelListener jalnoVelListener) {
        notSupported(jalnoVelListener);
    }

    @Override
    public void showCustomerService(Activity activity, String userId, String userName, String serverId) {
        mUserManager.customerService(activity, userId, userName, serverId);
    }

    @Override
    public void showCustomerService(Activity activity, boolean isVip, Map<String, String> extParam,
                                    boolean isUnencryptedPayload, JalnoVelListener jalnoVelListener) {
        openWebContainer(activity, null, isVip, extParam, isUnencryptedPayload, jalnoVelListener);
    }

    @Override
    public void getPremiumCustomer(JalnoVelListener jalnoVelListener) {
        notSupported(jalnoVelListener);
    }

    @Override
    public void connectPremiumCustomer(Activity activity, HashMap<String, String> map, JalnoVelListener jalnoVelListener) {
        notSupported(jalnoVelListener);
    }

    @Override
    public void updateCSUserInfo(Activity activity, String userId, String userName, String serverId) {
        mUserManager.updateCSUserInfo(userId, userName, serverId);
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String userId, String userName, String serverId,
                                           IMessageCountArrivedListener listener) {
        mUserManager.updateCSUserInfo(userId, userName, serverId);
        fetchCSUnreadMessageCount(listener);
    }

    @Override
    public void fetchCSUnreadMessageCount(final IMessageCountArrivedListener listener) {
        GameSDK.getInstance().fetchUnreadMessageCount(new MessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(int count) {
                if (listener != null) {
                    listener.onMessageArrived(count);
                }
            }
        });
    }

    // IJalnoVelMiscExt

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam,
                      ShareResultListener shareResultListener) {
        mShareResultListener = shareResultListener;
        mShareManager.commonShare(activity, sharePlatform, shareParam, shareResultListener);
    }

    @Override
    public void showQuestionnaire(String roleId, String cpServerId) {
        mExtend.questionnaire(roleId, cpServerId);
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String sourceUrl, JalnoVelListener jalnoVelListener) {
        notSupported(jalnoVelListener);
    }

    @Override
    public void scanQrCode(JalnoVelListener jalnoVelListener) {
        notSupported(jalnoVelListener);
    }

    /**
     * This platform has no fingerprint: empty.
     */
    @Override
    public String getFingerprint() {
        return "";
    }

    @Override
    public void showRecaptcha(String actionType, GameRecaptchaWindType gameRecaptchaWindType,
                              JalnoVelListener jalnoVelListener) {
        mExtend.showRecaptcha(actionType, gameRecaptchaWindType, jalnoVelListener);
    }

    /**
     * Success carries "has_unread_messages".
     */
    @Override
    public void fetchUserMessages(final JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().fetchUserMessages(new IUserMessagesCallback() {
            @Override
            public void onSuccess(boolean hasUnreadMessages) {
                if (jalnoVelListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("has_unread_messages", hasUnreadMessages);
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onFailed(new JalnoVelError(code, errorMessage));
                }
            }
        });
    }

    /**
     * Success carries "red_dot".
     */
    @Override
    public void fetchUserRedDotInformation(final JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().fetchUserRedDotInformation(new IUserInformationCollectionCallback() {
            @Override
            public void onUserInfoArrive(boolean isRedDotExist) {
                if (jalnoVelListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("red_dot", isRedDotExist);
                    jalnoVelListener.onSuccess(bundle);
                }
            }
        });
    }

    // IJalnoVelRelationshipExt

    @Override
    public void queryFriendshipAuthorization(JalnoVelListener jalnoVelListener) {
        notSupported(jalnoVelListener);
    }

    /**
     * This platform has no live streaming: never live.
     */
    @Override
    public boolean liveState() {
        return false;
    }

    @Override
    public void startLiveWithFailure(JalnoVelListener jalnoVelListener) {
        notSupported(jalnoVelListener);
    }

    // IJalnoVelCloudStorageExt

    @Override
    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc,
                                   long localArchiveTime, JalnoVelListener jalnoVelListener) {
        mCloudStorage.openArchiveManager(activity, localFilePath, localArchiveDesc, localArchiveTime, jalnoVelListener);
    }

    @Override
    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime,
                              String archiveSlot, JalnoVelListener jalnoVelListener) {
        mCloudStorage.uploadArchive(activity, localFilePath, localArchiveDesc, localArchiveTime, archiveSlot,
                jalnoVelListener);
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String localFilePath,
                                JalnoVelListener jalnoVelListener) {
        mCloudStorage.downloadArchive(activity, archiveId, localFilePath, jalnoVelListener);
    }

    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener jalnoVelListener) {
        mCloudStorage.fetchArchiveInfo(activity, jalnoVelListener);
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, JalnoVelListener jalnoVelListener) {
        mCloudStorage.deleteArchive(activity, archiveId, jalnoVelListener);
    }

    // GSCallback: the SDK's results

    @Override
    public void onExit() {
        if (mExitListener != null) {
            mExitListener.onSuccess(new Bundle());
        }
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        if (mUserListener != null) {
            mUserListener.onLoginSuccess(toUser(bundle));
        }
    }

    @Override
    public void onLoginFailure(int errCode, String message) {
        if (mUserListener != null) {
            mUserListener.onLoginFailed(new JalnoVelError(errCode, message));
        }
    }

    /**
     * The account is gone: the game hears it as a logout.
     */
    @Override
    public void onAccountInvalid() {
        if (mUserListener != null) {
            mUserListener.onLogout();
        }
    }

    @Override
    public void onSwitchAccount() {
        if (mUserListener != null) {
            mUserListener.onSwitchAccount();
        }
    }

    @Override
    public void onLogout() {
        if (mUserListener != null) {
            mUserListener.onLogout();
        }
    }

    @Override
    public void onPaySuccess(String cpOrderId, String orderId) {
        if (mPayListener != null) {
            mPayListener.onPaySuccess(cpOrderId, orderId);
        }
    }

    @Override
    public void onPayFailure(int err, String message) {
        if (mPayListener != null) {
            mPayListener.onPayFailed(new JalnoVelError(err, message));
        }
    }

    @Override
    public void onShareSuccess(int platform, String message) {
        if (mShareResultListener != null) {
            mShareResultListener.onShareSuccess(toSharePlatform(platform), message);
        }
    }

    @Override
    public void onShareFailure(int platform, int errCode, String message) {
        if (mShareResultListener != null) {
            mShareResultListener.onShareFailure(toSharePlatform(platform), new JalnoVelError(errCode, message));
        }
    }

    @Override
    public void onUserCenterClosed(boolean needRefresh) {
        UniLogUtils.d("GameSdkImpl onUserCenterClosed " + needRefresh);
    }

    @Override
    public void onBindInfoViewClosed() {
        if (mUserInformationBindListener != null) {
            mUserInformationBindListener.onBindInfoViewClosed();
        }
    }

    @Override
    public void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> skuDetailsList) {
        if (mSkuDetailsListener == null) {
            return;
        }
        ArrayList<ShellSkuDetailsEntity> list = new ArrayList<>();
        if (skuDetailsList != null) {
            for (SkuDetailsEntity sku : skuDetailsList) {
                list.add(new ShellSkuDetailsEntity(sku.getProductId(), sku.getFormattedPrice(),
                        sku.getPriceAmountMicros(), sku.getPriceCurrencyCode(), sku.getProductType(), sku.getTitle(),
                        sku.getName(), sku.getDescription()));
            }
        }
        mSkuDetailsListener.queryProductSkuDetailsSuccess(list);
    }

    @Override
    public void queryProductSkuDetailsFail(int responseCode, String errorMsg) {
        if (mSkuDetailsListener != null) {
            mSkuDetailsListener.queryProductSkuDetailsFail(responseCode, errorMsg);
        }
    }

    @Override
    public void onGetUserInfoSuccess(Bundle bundle) {
        if (mUserInfoListener != null) {
            mUserInfoListener.onSuccess(toUser(bundle));
        }
    }

    @Override
    public void onGetUserInfoFailure(int code, String msg) {
        if (mUserInfoListener != null) {
            mUserInfoListener.onFailed(new JalnoVelError(code, msg));
        }
    }

    /**
     * A guest account bound to a full one: the game hears the upgraded account as a login.
     */
    @Override
    public void onUserUpgrade(Bundle bundle) {
        if (mUserListener != null) {
            mUserListener.onLoginSuccess(toUser(bundle));
        }
    }

    @Override
    public void onQueryHistoryOrdersSuccess(String state, String page) {
        UniLogUtils.d("GameSdkImpl onQueryHistoryOrdersSuccess");
    }

    @Override
    public void onQueryHistoryOrdersFailure(int code, String msg) {
        UniLogUtils.d("GameSdkImpl onQueryHistoryOrdersFailure " + code + " " + msg);
    }

    @Override
    public void onQueryExchangeProductsSuccess(List<String> states) {
        if (mExchangeProductQueryListener != null) {
            mExchangeProductQueryListener.onQueryExchangeProductsSuccess(states);
        }
    }

    @Override
    public void onQueryExchangeProductsFailure(int code, String msg) {
        if (mExchangeProductQueryListener != null) {
            mExchangeProductQueryListener.onQueryExchangeProductsFail(code, msg);
        }
    }

    @Override
    public void onReceiveExchangeProductSuccess(String state, String page, String msg) {
        if (mExchangeProductReceiveListener != null) {
            mExchangeProductReceiveListener.onReceiveExchangeProductSuccess(state, page, msg);
        }
    }

    @Override
    public void onReceiveExchangeProductFailure(int code, String msg) {
        if (mExchangeProductReceiveListener != null) {
            mExchangeProductReceiveListener.onReceiveExchangeProductFail(code, msg);
        }
    }

    @Override
    public void onGameTermsSuccess(boolean isAgree) {
        UniLogUtils.d("GameSdkImpl onGameTermsSuccess " + isAgree);
    }

    @Override
    public void onGameTermsRefuse(int errCode, String message) {
        UniLogUtils.d("GameSdkImpl onGameTermsRefuse " + errCode + " " + message);
    }

    @Override
    public void onGameTermsIgnore() {
        UniLogUtils.d("GameSdkImpl onGameTermsIgnore");
    }
}
