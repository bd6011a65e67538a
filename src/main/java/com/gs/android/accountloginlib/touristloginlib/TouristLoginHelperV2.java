/*
 * Logs the player in silently by sending device factors to the quick login endpoint, with a
 * fallback to the login menu. The factors are built from a timestamp and nonce that are also sent
 * as parameters. On success the user is saved and notifyCpLoginSuccess runs the shared post-login
 * steps. A failure with code 800011 whose error data holds uid and access_key shows
 * BSRevokeRoleDialog with this helper as its listener. Confirming that dialog calls the restore
 * endpoint, and cancelling it jumps to the login menu. Most other failure paths record a finish
 * event and call jumpToLoginMenuWithLoginRecord(2).
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.base.commonlib.bridge.DistinctIdHelper;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.QooAppService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.BolDohmUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.calvalio.networkprobe.GscNetworkProbeHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 游客登录管理类
 * 该类使用QuickLogin API进行无感知登录，失败时跳转到登录菜单
 */
public class TouristLoginHelperV2 implements BSRevokeRoleDialog.DeleteRoleConfirmListener {
    /**
     * Fixed at construction and possibly null; it is checked for null or finishing before a flow
     * starts or a dialog is shown, because a finishing activity cannot host a dialog.
     */
    private final Activity activity;

    public TouristLoginHelperV2(Activity activity) {
        this.activity = activity;
    }

    /**
     * 执行游客登录
     */
    public void touristLoginV2() {
        // 如果 activity 为 null 或已经销毁，提前中断流程
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The start event is recorded before the skip check, so a skipped login still has both a
        // start and a finish event.
        OperationsTrackDataApi.apiEvent("quick_login", "start");

        // Check skip switch first
        if (FeatureFlagsManager.getInstance().isQuickLoginSkip()) {
            // When the skip flag is set, no request is sent: a finish event with code 30000 and
            // "skip_quick_login" is recorded, then the login menu opens.
            OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "skip_quick_login"));
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
            return;
        }

        // Get device info
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonceId = UUID.randomUUID().toString();
        String deviceJs = DistinctIdHelper.getInstance().getDistinctId(this.activity, timestamp, nonceId);
        Map<String, String> parameterMap = new HashMap<>();
        // Only the factors string is URI-encoded; ts and nonceId are sent as they are.
        String factorsEncoded = Uri.encode(deviceJs);
        parameterMap.put("factors", factorsEncoded);
        parameterMap.put("ts", timestamp);
        parameterMap.put("nonceId", nonceId);

        ScreenMonitorManager.quickLoginTrigger();

        // Unlike the restore request below, this callback is built with a null activity.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/quick.login", parameterMap, new SimpleHttpCallback<User>(User.class, null, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A missing user or empty uid is logged, recorded with code 30000 and
                // "data_error", and sent to the login menu; nothing is saved.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    LogUtils.e("TouristLoginHelperV2", "touristLoginV2 failed, user is null or uid is empty");
                    OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    return;
                }
                LogUtils.d("TouristLoginHelperV2", "touristLoginV2 success");

                // Login type is 3 for tourist accounts and 7 for all others; the restore path uses
                // the same rule.
                user.setLoginType(user.isTourist() ? 3 : 7);
                user.setLoginFrom("quick_login");

                // Save user info
                UserModel.getInstance().saveUser(user);

                // Uses the application context, so this step does not depend on the activity.
                new TouristLoginModel(GameModel.getApplicationContext()).setTouristFirstLogin();
                //游客登录成功
                OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1", "x", BolDohmUtils.getX(), "lang", GameModel.getLang(),"is_new_user", String.valueOf(user.getIsNewUser())));
                // 统一处理登录成功后的逻辑
                notifyCpLoginSuccess(user);
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> errorMap) {
                // Every failure is reported with login type 3 before the code is checked,
                // including the restore case.
                CollectionApi.login(false, 3, false, code, msg);
                LogUtils.e("TouristLoginHelperV2", "touristLoginV2 failed, code: " + code + ", message: " + msg);

                // 800011 - 需要恢复角色
                if (code == 800011 && errorMap != null && errorMap.containsKey("uid") && errorMap.containsKey("access_key")) {
                    // 从errorData中获取uid和access_key
                    String uid = (String) errorMap.get("uid");
                    String access_key = (String) errorMap.get("access_key");
                    // id_token is optional: when it is absent or not a String, an empty string is
                    // used.
                    String idToken = errorMap.get("id_token") instanceof String ? (String) errorMap.get("id_token") : "";

                    // 检查 activity 是否有效
                    if (activity == null || activity.isFinishing()) {
                        // Activity 已销毁，无法显示 Dialog
                        return;
                    }

                    // 显示恢复角色对话框
                    BSRevokeRoleDialog revokeRoleDialog = new BSRevokeRoleDialog(activity, true, uid, access_key, idToken, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
                    revokeRoleDialog.setConfirmListener(TouristLoginHelperV2.this);
                    revokeRoleDialog.show();
                    return;
                }

                // 对需要显示错误提示的错误码进行toast提示
                if (code == -909 ||
                    code == 900200 ||
                    code == -900 ||
                    code == -500) {
                    ToastUtils.showToast(msg);
                }

                OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", msg));
                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
            }
        });
    }

    @Override
    public void onRevokeRoleConfirm(String uid, String access_key, String idToken) {
        // 检查 activity 是否有效
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Only access_key and uid are sent; idToken stays local and is applied to the returned
        // user.
        Map<String, String> parameterMap = ParamsBuilder.builder()
                .newParam("access_key", access_key)
                .newParam("uid", uid)
                .build();

        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", parameterMap, new SimpleHttpCallback<User>(User.class, activity) {
            @Override
            public void onRequestSuccess(User user) {
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    LogUtils.e("TouristLoginHelperV2", "onRevokeRoleConfirm failed, user is null or uid is empty");
                    return;
                }

                // The access key and id token from the 800011 error data replace any values in the
                // response before the user is saved.
                user.setLoginType(user.isTourist() ? 3 : 7);
                user.setLoginFrom("quick_login");
                // 手动为User模型设置access_key和id_token
                user.setAccessKey(access_key);
                user.setIdToken(idToken);

                // Save user info
                UserModel.getInstance().saveUser(user);
                LogUtils.d("TouristLoginHelperV2", "onRevokeRoleConfirm success");

                // This success event carries only the result, while the quick login success event
                // also sends x, lang and is_new_user.
                OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));

                // 统一处理登录成功后的逻辑
                notifyCpLoginSuccess(user);
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> errorMap) {
                // Every restore failure shows the server message, unlike quick login, which shows
                // it only for the listed codes.
                HashMap<String,String> stringCodeHashMap = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", msg);
                ToastUtils.showToast(msg);
                OperationsTrackDataApi.apiEvent("quick_login", "finish", stringCodeHashMap);
                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                LogUtils.e("TouristLoginHelperV2", "onRevokeRoleConfirm failed, code: " + code + ", message: " + msg);
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Cancelling restore records code -1 with "revoke_role_cancel" before opening the login
        // menu.
        OperationsTrackDataApi.apiEvent("quick_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        
        // 取消恢复角色，跳转到登录菜单
        LogUtils.d("TouristLoginHelperV2", "onRevokeRoleCancel called, jumping to login menu");
        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
    }

    /**
     * 统一处理登录成功后的逻辑
     *
     * @param user 用户信息
     */
    public void notifyCpLoginSuccess(User user) {
        // 回调登录通知
        AnnouncementService.INSTANCE.setUserInfo(user);
        UserRedDotInformationManager.getInstance().clearBindInfoMap();
        GSCallbackHelper.onLoginSuccess(user);
        QooAppService.INSTANCE.login(user.getUid());
        AnnouncementService.INSTANCE.getAnnouncementData();
        // 网络质量检测 - 登录后请求contracts配置
        GscNetworkProbeHelper.requestConfig(
            GameModel.getApplicationContext(), 
            Host.contractsConfigHost,
            GameModel.getAppId(),
            user.getUid(),
            GameModel.getUdid()
        );
        // 登录后启动推送，静默失败
        startPushAfterLogin();
    }

    /**
     * 登录后启动推送，静默失败不影响登录。
     */
    private void startPushAfterLogin() {
        // Any Exception is swallowed, including one from a null or wrongly typed navigation
        // result, so login is never interrupted by push setup.
        try {
            IPushAuthService pushService = (IPushAuthService) Router.getInstance()
                    .build("/pushauthlib/PushAuthServiceImpl")
                    .navigation();
            pushService.startPushDefault();
        } catch (Exception e) {
            // 静默失败，不影响登录流程
        }
    }
}
