/*
 * Shows the account center screen: it loads the signed-in user's detail from the login host, then
 * builds a three-column menu whose items depend on the account type and on config, and routes each
 * tap to another screen or action. Four indicators are fetched separately in onCreate: bind info,
 * messages, customer-service messages and tourist upgrade. Nothing orders these fetches against
 * the detail response that builds the menu. So each result is kept in a flag and is also pushed to
 * the adapter when it exists. Screens that return refresh their indicator through onActivityResult
 * or onStart, and closing reports whether any indicator is still on.
 */
package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.service.GarriMexService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.adapter.AccountMenuAdapter;
import com.gs.android.usercenterlib.model.AccountMenuItem;
import com.gs.android.usercenterlib.model.MenuType;
import com.gs.android.usercenterlib.model.UserDetail;
import com.gs.android.usercenterlib.service.SyncUserTypeHelper;
import com.gs.android.usercenterlib.useremail.UserMassageManager;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.view.NetworkProbeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UserCenterActivity extends BaseActivity {
    private static final String TAG = "UserCenterActivityTag";

    /**
     * Static role context passed to showAllFAQSections when customer service is opened; this class
     * only reads them, so they carry whatever was set before the tap, possibly null.
     */
    public static String mRoleId;
    public static String mRoleName;
    public static String mCustomData;
    public static String mCpServerId;
    /**
     * UI
     */
    private GridView menuGridView;
    private TextView gsIdTvUserCenterUid;
    private TextView gsIdTvUserCenterAccountType;
    private TextView gsIdTvUserCenterRegistrationTime;
    private View gsIdTvUserCenterAtLayout;
    private TextView gsTitleUserCenter;
    private View gsRlRootView;
    private View gsNetProbe;

    private AccountMenuAdapter accountMenuAdapter;
    private final List<AccountMenuItem> menuItemList = new ArrayList<>();

    /**
     * Snapshot of the model user taken in getUserDetail; used for the access key on reset password
     * and for the uid label, and may be null.
     */
    private User user;
    /**
     * Null until the detail request succeeds; the set-password tap does nothing before then, and
     * the new-UI menu branch reads it.
     */
    private UserDetail userDetail;
    /**
     * Time in ms of the last accepted menu tap; 0 means no tap yet.
     */
    private long firstClicked;
    /**
     * Red-dot flags kept apart from the adapter: updateAccountType reads them when it first builds
     * the items, and isShowRedDotIsVisible ORs them when the screen closes.
     */
    private boolean isShowMessageRedDot = false;
    private boolean isShowCustomMessageRedDot = false;
    /**
     * Set when the FAQ screen is opened so that the next onStart refetches the custom message
     * count once.
     */
    private boolean isJumpToCustom = false;
    private boolean isShowBindRedDot = false;
    /**
     * Account type from SyncUserTypeHelper, where 3 is a tourist; it stays -1 until the detail
     * arrives, so tourist checks are false before then.
     */
    private int currentLoginType = -1;
    private UserCenterChangeAccountDialog userCenterChangeAccountDialog;

    /**
     * Codes sent with navigation(activity, code) and matched in onActivityResult; they must stay
     * distinct.
     */
    private interface RequestCode {
        /**
         * 消息requestCode
         */
        int MESSAGE_REQUEST_CODE = 1;
        /**
         * 用户信息绑定requestCode
         */
        int USER_INFOR_BIND_REQUEST_CODE = 2;
        /**
         * 游客升级
         */
        int TOURIST_USER_UPDATE_REQUEST_CODE = 3;
    }


    /**
     * 介绍 create UserCenterActivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center"));
        // initView must run before setEvent, which attaches listeners to the views it finds, and
        // before the fetches, so a callback that reaches the adapter finds it already set on the
        // grid.
        initView();
        setEvent();
        // The detail request and the three status fetches below are started back to back with
        // nothing ordering their results, which is why each status is recorded in a flag.
        getUserDetail();
        getMessageStatus();
        getUserInforBindStatus();
        getCustomMessageStatus();
        OperationsTrackDataApi.pageViewEvent("user_center", "0");
    }

    private void getUserInforBindStatus() {

        // On success the map is stored in the shared UserRedDotInformationManager and the bind dot
        // is recomputed; a failure only logs, so the flag stays false as initialised.
        UserInformationService.INSTANCE.fetchUserBindInfor(new IUserBindInforCallback() {
            @Override
            public void onSuccess(Map<String, String> bindInforMap) {
                UserRedDotInformationManager.getInstance().setBindInfoMap(bindInforMap);
                updateBindRedDot(bindInforMap);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                LogUtils.d(TAG, "onFailure code:" + code + " errorMessage:" + errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns refresh anything; a cancelled result leaves the indicators as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.MESSAGE_REQUEST_CODE) {//消息requestCode
                //需要更新消息列表
                getMessageStatus();
            }
            if (requestCode == RequestCode.USER_INFOR_BIND_REQUEST_CODE && data != null) {//用户信息绑定requestCode
                //需要更新各各绑定状态
                Bundle bundle = data.getExtras();
                // Extras are copied into a string map of the same shape as the fetchUserBindInfor
                // result, so updateBindRedDot handles both; an empty bundle leaves the current dot
                // untouched.
                if (bundle != null && !bundle.isEmpty()) {
                    Map<String, String> hashMap = new HashMap<>();
                    Set<String> strings = bundle.keySet();
                    for (String key : strings) {
                        hashMap.put(key, bundle.getString(key));
                    }
                    updateBindRedDot(hashMap);
                }
            }
            if (requestCode == RequestCode.TOURIST_USER_UPDATE_REQUEST_CODE) {//游客升级
                //需要更新游客状态
                if (accountMenuAdapter != null) {
                    // The tourist dot is recomputed from the service, not from the returned data.
                    accountMenuAdapter.setRedDotVisibility(MenuType.MENU_TYPE_UPGRADE, canShowTouristRedDot());
                }
            }

        }
    }

    /**
     * Reduces a bind-status map to one boolean. Entries whose value is "2" or "0" are candidates,
     * and the first candidate the service allows turns the dot on and returns; if none qualifies
     * the dot is cleared. Example: {a:"1", b:"0"} with b allowed gives on, and {a:"1"} gives off.
     * A null or empty map returns before any change, so it neither sets nor clears.
     */
    private void updateBindRedDot(Map<String, String> mBindInforMap) {
        if (mBindInforMap == null || mBindInforMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : mBindInforMap.entrySet()) {
            LogUtils.d(TAG, "entry key:" + entry.getKey() + " value:" + entry.getValue());
            boolean isNeedUpdated = entry.getValue().equals("2") || entry.getValue().equals("0");
            if (isNeedUpdated) {
                User user1 = UserModel.getInstance().getUser();
                // Without a signed-in uid every candidate is skipped, so the loop ends by clearing
                // the dot.
                if (user1 == null || TextUtils.isEmpty(user1.getUid())) {//非空判断
                    continue;
                }
                if (UserInformationService.INSTANCE.canShowRedDotWithInfoType(entry.getKey())) {
                    isShowBindRedDot = true;
                    if (accountMenuAdapter != null) {
                        // The flag above is also stored, because the menu may not be built yet and
                        // updateAccountType reads it when it creates the items.
                        accountMenuAdapter.setRedDotVisibility(MenuType.MENU_TYPE_USER_INFOR_BIND, true);
                    }
                    LogUtils.d(TAG, "key:" + entry.getKey() + " show red dot");
                    return;
                } else {
                    LogUtils.d(TAG, "key:" + entry.getKey() + " don't show bind red dot");
                }

            }
        }
        isShowBindRedDot = false;
        if (accountMenuAdapter != null) {
            accountMenuAdapter.setRedDotVisibility(MenuType.MENU_TYPE_USER_INFOR_BIND, false);
        }
    }

    /**
     * Returns false without a uid and otherwise asks the service about "touristsEffectiveState";
     * it ignores the account type, so callers gate it on type 3 themselves.
     */
    private boolean canShowTouristRedDot() {
        User user2 = UserModel.getInstance().getUser();
        //非空判断
        if (user2 == null || TextUtils.isEmpty(user2.getUid())) {
            return false;
        }
        return UserInformationService.INSTANCE.canShowRedDotWithInfoType("touristsEffectiveState");
    }


    /**
     * Runs only when sdkConfig exists and enables user messages. Each outcome is also tracked as a
     * rea_dot page view: "2" for unread, "1" for none, "0" for a failure along with its code and
     * message, and switch "0" when the feature is off.
     */
    private void getMessageStatus() {
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableUserMessageOpen()) {
            UserMassageManager userMassageManager = new UserMassageManager();
            userMassageManager.fetchUserMessages(new IUserMessagesCallback() {
                @Override
                public void onSuccess(boolean hasUnreadMessages) {
                    if (hasUnreadMessages) {
                        LogUtils.d(TAG, "message red dot");
                        isShowMessageRedDot = true;
                        if (accountMenuAdapter != null) {
                            accountMenuAdapter.setRedDotVisibility(MenuType.MENU_TYPE_MESSAGE, true);
                        }
                        OperationsTrackDataApi.pageViewEvent("user_center", "rea_dot",
                                OperationsTrackDataApi.createStringHashMap("rea_dot", "2", "switch", "1"));
                    } else {
                        // A no-unread result clears the flag, so coming back from the message
                        // screen can turn the dot off.
                        isShowMessageRedDot = false;
                        if (accountMenuAdapter != null) {
                            accountMenuAdapter.setRedDotVisibility(MenuType.MENU_TYPE_MESSAGE, false);
                        }
                        OperationsTrackDataApi.pageViewEvent("user_center", "rea_dot",
                                OperationsTrackDataApi.createStringHashMap("rea_dot", "1", "switch", "1"));
                    }
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    OperationsTrackDataApi.pageViewEvent("user_center", "rea_dot",
                            OperationsTrackDataApi.createStringHashMap("code", String.valueOf(code), "message",
                                    errorMessage, "rea_dot", "0", "switch", "1"));
                    LogUtils.d(TAG, "onFailure code:" + code + " errorMessage:" + errorMessage);
                }
            });
        } else {
            OperationsTrackDataApi.pageViewEvent("user_center", "rea_dot",
                    OperationsTrackDataApi.createStringHashMap("switch", "0"));
        }
    }

    /**
     * A count above zero sets the customer-service dot, and zero or less clears it; no failure
     * path is handled here.
     */
    private void getCustomMessageStatus() {
        GarriMexService.INSTANCE.fetchUnreadMessageCount(new MessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(int msgCount) {
                if (msgCount > 0) {
                    LogUtils.d(TAG, "custom red dot");
                    isShowCustomMessageRedDot = true;
                    if (accountMenuAdapter != null) {
                        accountMenuAdapter.setRedDotVisibility(MenuType.MENU_TYPE_CUSTOMER_SERVICE, true);
                    }
                } else {
                    LogUtils.d(TAG, "don t custom red dot");
                    isShowCustomMessageRedDot = false;
                    if (accountMenuAdapter != null) {
                        accountMenuAdapter.setRedDotVisibility(MenuType.MENU_TYPE_CUSTOMER_SERVICE, false);
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The count is refetched only on the first start after returning from the FAQ screen; the
        // flag is reset on every start, so ordinary restarts do not query.
        if (isJumpToCustom) {
            LogUtils.d(TAG, "jump back from custom");
            getCustomMessageStatus();
        }
        isJumpToCustom = false;
    }

    /**
     * 界面交互 关闭当前activity
     *
     */
    public void close(View view) {
        // The activity finishes first and then reports; the reported value comes from the flags as
        // they stand at that moment.
        OperationsTrackDataApi.clickEvent("user_center", "close");
        finish();
        GSCallbackHelper.onUserCenterClosed(isShowRedDotIsVisible());
    }

    private boolean isShowRedDotIsVisible() {
        LogUtils.d(TAG, "isShowBindRedDot:" + isShowBindRedDot + " isShowCustomMessageRedDot:" + isShowCustomMessageRedDot + " isShowMessageRedDot:" + isShowMessageRedDot);
        // Any one of the four sources makes this true; the tourist part also needs the account
        // type to be 3.
        return isShowBindRedDot || isShowCustomMessageRedDot || isShowMessageRedDot || isTouristUserCanShowTouristRedDot();
    }

    private boolean isTouristUserCanShowTouristRedDot() {
        // 3: 游客账号
        return currentLoginType == 3 && canShowTouristRedDot();
    }

    /**
     * 方法介绍 初始化View
     *
     */
    private void initView() {
        //获取资源UI
        menuGridView = findViewById(ResourceUtil.getId(mContext, "gs_id_user_center_gridview"));
        gsIdTvUserCenterUid = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_uid"));
        gsIdTvUserCenterAccountType = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_account_type"));
        gsIdTvUserCenterRegistrationTime = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_registration_time"));
        gsIdTvUserCenterAtLayout = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_user_center_at_layout"));
        gsTitleUserCenter = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_title_user_center"));
        // updateAccountType later adds to this same menuItemList field and then calls
        // notifyDataSetChanged on this adapter.
        accountMenuAdapter = new AccountMenuAdapter(menuItemList, mContext);
        menuGridView.setAdapter(accountMenuAdapter);
        gsRlRootView = findViewById(ResourceUtil.getId(mContext, "gs_id_rl_root"));
        // Hidden until the detail request succeeds; on failure the activity finishes without ever
        // showing it.
        gsRlRootView.setVisibility(View.INVISIBLE);

        gsNetProbe = findViewById(ResourceUtil.getId(mContext, "gs_id_network_monitoring"));
        // The probe entry is made visible only when the helper reports it available; otherwise it
        // keeps its layout visibility, though setEvent still attaches its click listener.
        if (GscNetworkProbeHelper.isAvailable(this)) {
            gsNetProbe.setVisibility(View.VISIBLE);

            if (gsTitleUserCenter != null && GameModel.getCurrentPlatform().is0914PlatForm()) {
                gsTitleUserCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            if (!GameModel.getCurrentPlatform().is9626PlatForm()) {
                ImageView netProbeIcon = findViewById(ResourceUtil.getId(mContext, "gs_id_net_probe_icon"));
                TextView netProbeContent = findViewById(ResourceUtil.getId(mContext, "gs_id_net_probe_content"));
                // The icon and text colour follow feature-flag values, except when the
                // is9626PlatForm check holds.
                FeatureFlagsManager.getInstance().updateImageSource(netProbeIcon, "netProbeIcon");
                FeatureFlagsManager.getInstance().updateTextViewColor(netProbeContent);

            }
        }

    }

    /**
     * 方法介绍 GridView的点击事件
     *
     */
    private void setEvent() {
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * 方法介绍 gridview的每个点击事件
             *
             * @param parent GridView
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops any tap within 1000 ms of the last accepted one; the first tap passes
                // because firstClicked starts at 0. The branches below test the adapter's item id,
                // and position is not read.
                if (firstClicked != 0 && System.currentTimeMillis() - firstClicked < 1000) {
                    return;
                }
                // Only accepted taps move the window. Taps at 5000, 5600 and 6100 ms run the first
                // and the third: the second is 600 ms after 5000 and is dropped, and the third is
                // 1100 ms after it and passes.
                firstClicked = System.currentTimeMillis();
                //重置密码
                if (id == 1) {
                    // The access key comes from the snapshot, or is an empty string when there is
                    // no user.
                    Router.getInstance().build("/userCenter/UserCenterResetPwdActivity")
                            .withString("access_key", user != null ? user.getAccessKey() : "")
                            .navigation();
                    OperationsTrackDataApi.clickEvent("user_center", "modify_pwd");
                    // 设置密码
                } else if (id == 6) {
                    // The detail is not loaded yet; the tap has already updated firstClicked but
                    // does nothing.
                    if (userDetail == null) {
                        return;
                    }
                    Router.getInstance()
                            .build("/userCenter/UserCenterVerifyTelActivity")
                            .withString("tel", userDetail.getTel())
                            .withString("display_name", userDetail.getTelDisplayName())
                            .withString("country_code", userDetail.getCountryCodeWithString())
                            .withInt("country_id", userDetail.getCountryId())
                            .navigation();
                    OperationsTrackDataApi.clickEvent("user_center", "set_pwd");
                    // 客服
                } else if (id == 2) {
                    // On this platform check a web screen opens. Otherwise a cs trigger of type 1
                    // is tracked, FAQ sections open with the static role fields, and
                    // isJumpToCustom is set so that onStart refreshes the unread count.
                    if (GameModel.getCurrentPlatform().is9966PlatForm()) {
                        Router.getInstance().build("/web/CustomerServiceActivity").navigation();
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", String.valueOf(1));
                        TrackDataApi.pageViewEvent("cs", "trigger", map);
                        GarriMexService.INSTANCE.showAllFAQSections(UserCenterActivity.this, mRoleId, mRoleName, mCpServerId, mCustomData);
                        isJumpToCustom = true;
                    }
                    OperationsTrackDataApi.clickEvent("user_center", "customer_service");
                    // 角色删除
                } else if (id == 3) {
                    Router.getInstance().build("/userCenter/UserCenterDeleteRoleActivity").navigation();
                    OperationsTrackDataApi.clickEvent("user_center", "logout");
                    // 退出login
                } else if (id == 4) {
                    // Logs out, clears the role id and name in GameModel, notifies logout and
                    // finishes; this path does not call onUserCenterClosed, unlike close and back.
                    LogoutTask logoutTask = new LogoutTask();
                    logoutTask.logout();
                    GameModel.setRoleId(null);
                    GameModel.setRoleName(null);
                    GSCallbackHelper.onLogout();
                    OperationsTrackDataApi.clickEvent("user_center", "sign_out");
                    finish();
                    // 游客升级
                } else if (id == 0) {
                    // Started for a result so that onActivityResult can recompute the tourist dot.
                    Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity")
                            .withBoolean("from_user_center", true)
                            .navigation(UserCenterActivity.this, RequestCode.TOURIST_USER_UPDATE_REQUEST_CODE);
                    OperationsTrackDataApi.clickEvent("user_center", "account_upgrade");
                    // 消息
                } else if (id == 7) {
                    RouterProxy.getInstance().build("/userCenter/UserCenterMessageActivity").navigation(UserCenterActivity.this, RequestCode.MESSAGE_REQUEST_CODE);
                    OperationsTrackDataApi.clickEvent("user_center", "message");
                    // 用户信息绑定
                } else if (id == 5) {
                    Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation(UserCenterActivity.this, RequestCode.USER_INFOR_BIND_REQUEST_CODE);
                    OperationsTrackDataApi.clickEvent("user_center", "bind_info");
                    // 用户协议
                } else if (id == 8) {
                    Router.getInstance().build("/userCenter/UserCenterSelectAgreementActivity").navigation();
                    OperationsTrackDataApi.clickEvent("user_center", "agreement_policy");
                    // 切换账号
                } else if (id == 9) {
                    // Tourist accounts confirm through a dialog whose listener performs the same
                    // jump; other accounts jump directly.
                    if (currentLoginType == 3) {
                        userCenterChangeAccountDialog = new UserCenterChangeAccountDialog(UserCenterActivity.this);
                        userCenterChangeAccountDialog.setChangeAccountListener(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(1);
                                return null;
                            }
                        });
                        userCenterChangeAccountDialog.show();
                    } else {
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(1);
                    }
                    OperationsTrackDataApi.clickEvent("user_center", "change_account");
                }

            }
        });

        gsNetProbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current model user, not the snapshot field; without a uid the tap is
                // ignored.
                User user = UserModel.getInstance().getUser();
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    return;
                }
                //网络探测
                String mainColor = "#" + Integer.toHexString(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_main")));
                if (!TextUtils.isEmpty(FeatureFlagsManager.getInstance().getMainColor())) {
                    mainColor = FeatureFlagsManager.getInstance().getMainColor();
                }
                startActivity(NetworkProbeActivity.getIntent(UserCenterActivity.this, mainColor, user.getUid()));

                OperationsTrackDataApi.clickEvent("user_center", "network_test");
            }
        });
    }

    /**
     * 方法介绍 获取用户详情
     *
     */
    private void getUserDetail() {
        // The snapshot is stored for the click handlers and the uid label; the request sends an
        // empty access key when there is no user.
        user = UserModel.getInstance().getUser();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/query.user.detail",
                ParamsBuilder.builder().newParam("access_key", user != null ? user.getAccessKey() : "").build(),
                new SimpleHttpCallback<UserDetail>(UserDetail.class, this) {
                    @Override
                    public void onRequestSuccess(UserDetail data) {
                        // A null body leaves the root hidden and the menu empty, while the
                        // activity stays open.
                        if (data != null) {
                            gsRlRootView.setVisibility(View.VISIBLE);
                            userDetail = data;
                            gsIdTvUserCenterUid.setText(user != null ? user.getUid() : "");
                            int accountType = SyncUserTypeHelper.INSTANCE.getAccountType(userDetail);
                            // currentLoginType is set before the menu is built so that later
                            // tourist checks agree with the items shown.
                            currentLoginType = accountType;
                            updateAccountType(accountType);
                            gsIdTvUserCenterRegistrationTime.setText(userDetail.getRegTime());
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        // On -101 the stored user is deleted from the database by uid, the model
                        // is cleared and the host is told the account is invalid; every failure
                        // then toasts the message and closes the screen.
                        if (code == -101) {
                            User user = UserModel.getInstance().getUser();
                            if (user != null) {
                                DBUtils.getInstance().deleteUserByUid(user.getUid());
                            }
                            UserModel.getInstance().clearUser();
                            GSCallbackHelper.onAccountInvalid();
                        }
                        ToastUtils.showToast(message);
                        UserCenterActivity.this.finish();
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back reports the same aggregate red-dot state as close.
        super.onBackPressed();
        GSCallbackHelper.onUserCenterClosed(isShowRedDotIsVisible());
    }

    /**
     * Creates every possible item, then appends a subset in display order. Tourists (3) get
     * upgrade, customer service, optional message, change account or logout, agreement, and role
     * delete only with both the revoke switch and silent login. Other accounts get an optional
     * password item, bind info, customer service, optional message, change account or logout,
     * agreement, and role delete with the revoke switch alone.
     */
    private void updateAccountType(int accountStatus) {
        AccountMenuItem uc_reset_pwd = new AccountMenuItem(MenuType.MENU_TYPE_RESET_PWD);
        uc_reset_pwd.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_modify"));
        uc_reset_pwd.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_reset_pwd")));

        AccountMenuItem uc_set_pwd = new AccountMenuItem(MenuType.MENU_TYPE_SET_PWD);
        uc_set_pwd.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_modify"));
        uc_set_pwd.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_set_pwd")));

        AccountMenuItem customize_service = new AccountMenuItem(MenuType.MENU_TYPE_CUSTOMER_SERVICE);
        customize_service.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_service"));
        customize_service.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_customer_service")));

        AccountMenuItem user_infor_bind = new AccountMenuItem(MenuType.MENU_TYPE_USER_INFOR_BIND);
        user_infor_bind.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_user_infor_bind"));
        user_infor_bind.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_info")));

        AccountMenuItem user_center_message = new AccountMenuItem(MenuType.MENU_TYPE_MESSAGE);
        user_center_message.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_message"));
        user_center_message.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_message")));

        //角色删除
        AccountMenuItem role_delete = new AccountMenuItem(MenuType.MENU_TYPE_DELETE_ROLE);
        role_delete.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_deleteact"));
        role_delete.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_role_delete")));

        //注销
        AccountMenuItem logout = new AccountMenuItem(MenuType.MENU_TYPE_LOGOUT);
        logout.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_logout"));
        logout.setTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_user_center_logout")));

        //游客升级
        AccountMenuItem tourist_update = new AccountMenuItem(MenuType.MENU_TYPE_UPGRADE);
        tourist_update.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_bind"));
        tourist_update.setTitle((getString(ResourceUtil.getStringId(mContext, "gs_string_title_tourist_upgrade"))));

        //用户协议
        AccountMenuItem agreement_policy = new AccountMenuItem(MenuType.MENU_TYPE_AGREEMENT);
        agreement_policy.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_uc_agreement"));
        agreement_policy.setTitle((getString(ResourceUtil.getStringId(mContext, "gs_string_login_contracts"))));

        // 切换账号
        AccountMenuItem change_account = new AccountMenuItem(MenuType.MENU_TYPE_CHANGE_ACCOUNT);
        change_account.setIconRes(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_change_account"));
        change_account.setTitle((getString(ResourceUtil.getStringId(mContext, "gs_string_change_account"))));

        // Example: a type 0 account on the old UI, with messages enabled, no silent login and the
        // revoke switch on, gets seven items: reset, bind, service, message, logout, agreement and
        // role delete. These fill rows of 3, 3 and 1.
        menuGridView.setNumColumns(3);

        // 3: 游客账号
        if (accountStatus == 3) {
            // Item dots here come from the flags known at build time; results that arrive later go
            // through setRedDotVisibility.
            if (canShowTouristRedDot()) {
                tourist_update.setRedDotVisible(true);
            }
            menuItemList.add(tourist_update);
            if (isShowCustomMessageRedDot) {
                LogUtils.d(TAG, "add customeMessage red dot");
                customize_service.setRedDotVisible(true);
            }
            menuItemList.add(customize_service);
            if (GameModel.sdkConfig != null
                    && GameModel.sdkConfig.isConfigEnableUserMessageOpen()) {
                if (isShowMessageRedDot) {
                    LogUtils.d(TAG, "add message red dot");
                    user_center_message.setRedDotVisible(true);
                }
                menuItemList.add(user_center_message);
            }
            if (GameModel.isSilentLogin()) {
                menuItemList.add(change_account);
            } else {
                menuItemList.add(logout);
            }
            menuItemList.add(agreement_policy);
            if (GameModel.sdkConfig != null
                    && GameModel.sdkConfig.getConfigAccountRevokeSwitch() && GameModel.isSilentLogin()) {
                menuItemList.add(role_delete);
            }
        } else {
            // The new UI chooses by password: reset when a password exists, set-password only when
            // there is none and a phone is present, and neither otherwise. The old UI shows reset
            // only for types 0 and 7.
            if (GameModel.getLoginABConfigData().isNewUi) {
                // userDetail is non-null here because getUserDetail, the only caller, assigns it
                // first.
                if (!userDetail.isEmptyPwd()) {
                    menuItemList.add(uc_reset_pwd);
                } else {
                    if (!TextUtils.isEmpty(userDetail.getTel())) {
                        menuItemList.add(uc_set_pwd);
                    }
                }
            } else {
                if (accountStatus == 0 || accountStatus == 7) {
                    menuItemList.add(uc_reset_pwd);
                }
            }
            if (isShowBindRedDot) {
                LogUtils.d(TAG, "add userBind red dot");
                user_infor_bind.setRedDotVisible(true);
            }
            menuItemList.add(user_infor_bind);
            if (isShowCustomMessageRedDot) {
                LogUtils.d(TAG, "add customeMessage red dot");
                customize_service.setRedDotVisible(true);
            }
            menuItemList.add(customize_service);
            if (GameModel.sdkConfig != null
                    && GameModel.sdkConfig.isConfigEnableUserMessageOpen()) {
                if (isShowMessageRedDot) {
                    LogUtils.d(TAG, "add message red dot");
                    user_center_message.setRedDotVisible(true);
                }
                menuItemList.add(user_center_message);
            }
            if (GameModel.isSilentLogin()) {
                menuItemList.add(change_account);
            } else {
                menuItemList.add(logout);
            }
            menuItemList.add(agreement_policy);
            if (GameModel.sdkConfig != null
                    && GameModel.sdkConfig.getConfigAccountRevokeSwitch()) {
                menuItemList.add(role_delete);
            }
        }
        // Items are only ever appended to menuItemList here; the adapter is notified once after
        // all appends.
        accountMenuAdapter.notifyDataSetChanged();
    }

}
