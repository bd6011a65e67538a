/*
 * Tries an automatic login with the access key passed in the intent, then routes the user based on
 * the result. On a successful login it saves the returned user, then either syncs the guest user
 * type or runs the agreement check. Failures branch on the server code: -101 removes the rejected
 * cached credentials, 800011 opens a revoke-role dialog whose confirm calls the restore endpoint,
 * 200007 runs a recaptcha and retries with its ticket, and any other code shows the message. The
 * loginType field is set in cacheLogin and read by every later callback. Unless the "sdcard" extra
 * is true, most exits also reopen the login menu.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.UserCenterService;
import com.gs.android.base.task.CacheLoginTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;

import java.util.Map;

/**
 * 缓存登录
 */
public class CacheLoginActivity extends BaseTouristCacheLoginActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Filled from the "login_type" extra (default -1) in cacheLogin; the dialog callbacks read it
     * later, so cacheLogin must run first, as onCreate ensures.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the "auto_login" operations event; each outcome branch below closes it with a
        // "finish" event carrying result "1" or "2".
        OperationsTrackDataApi.apiEvent("auto_login", "start");

        TrackDataApi.clickEvent("login","cache_login", null);

        // The first attempt has no ticket; only the recaptcha branch calls cacheLogin again with
        // one.
        cacheLogin(null);
    }


    /**
     * Reads the extras again on each call, so a recaptcha retry reuses the same access key and
     * login type and only adds the ticket.
     */
    private void cacheLogin(final String ticket) {
        final String accessKey = getIntent().getStringExtra("access_key");
        loginType = getIntent().getIntExtra("login_type", -1);
        final Boolean fromRetrieveUsers = getIntent().getBooleanExtra("fromRetrieveUsers", false);


        CacheLoginTask.doLogin(accessKey,ticket, new SimpleHttpCallback<User>(User.class, this,true) {
            @Override
            public void onRequestSuccess(User user) {

                // Success is tracked before the user is validated, so an empty response records
                // this success and then the failure below.
                TrackDataApi.loginResult(getLoginType(loginType), true, true, 0, "");

                // A null user or a user with an empty uid counts as data error 30000 rather than a
                // login.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    TrackDataApi.loginResult(getLoginType(loginType),false,30000,"data_error");
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    finish();
                    // When the "sdcard" extra is true the activity only closes and does not reopen
                    // the login menu; the other exit paths follow the same rule.
                    if (!getIntent().getBooleanExtra("sdcard", false)) {
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    }

                    OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    return;
                }
                if (user != null) {
                    // Stamps the user with the key used for the request, the intent's login type
                    // and the source "auto_login" before it is persisted.
                    user.setAccessKey(accessKey);
                    user.setLoginType(loginType);
                    user.setLoginFrom("auto_login");
                    UserModel.getInstance().saveUser(user);
                }

                OperationsTrackDataApi.apiEvent("auto_login", "finish",OperationsTrackDataApi.createStringHashMap("result", "1"));

                //仅当登录类型为游客并且access_key不为空时，才同步用户类型
                if (loginType == 3 && !TextUtils.isEmpty(accessKey)) {
                    UserCenterService.INSTANCE.syncUserType(accessKey,CacheLoginActivity.this,loginType == 3, getIntent().getBooleanExtra("sdcard", false));
                } else {
                    // Reached for non-guest types or a guest with an empty key; the second
                    // argument is true only for guest type 3.
                    AgreementTask.check(CacheLoginActivity.this,loginType == 3,getIntent().getBooleanExtra("sdcard", false),true);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // Recorded for every failure code, including 200007, which may still succeed after
                // the recaptcha retry.
                CollectionApi.login(false, loginType, true, code, message);

                if (code == -101) {
                    /* 撤销登录状态 */
                    TrackDataApi.loginResult(getLoginType(loginType),true,false,11003,"");
                    OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                    // A guest key restored from retrieved users only drops the cached guest key
                    // and closes, with no user cleanup and no menu jump.
                    if (fromRetrieveUsers) {
                        new TouristUtils().deleteCachedTouristAccessKey(CacheLoginActivity.this,GameModel.getAppId());

                        ToastUtils.showToast(getString(ResourceUtil.getStringId(CacheLoginActivity.this, "gs_string_guest_account_wrong_file")));
                        finish();
                    }else {
                        //当前用户使用的是失效的access_key时清除当前用户
                        User currentUser = UserModel.getInstance().getUser();
                        // The current session is cleared only if it was using the rejected key;
                        // with "sdcard" set only the stored preferences are cleared through
                        // clearUserSp.
                        if (currentUser != null && TextUtils.equals(currentUser.getAccessKey(),accessKey)){
                            if (!getIntent().getBooleanExtra("sdcard", false)) {
                                UserModel.getInstance().clearUser();
                            }else {
                                UserModel.getInstance().clearUserSp();
                            }
                        }

                        // The database record for the rejected key is deleted even when it is not
                        // the current user.
                        DBUtils.getInstance().deleteUserByAccessKey(accessKey);
                        if (loginType == 3) {//仅当登录类型为游客时才清除登录记录中的游客access_key
                            new TouristUtils().deleteCachedTouristAccessKey(mContext,GameModel.getAppId());
                        }

                        ToastUtils.showToast(message);

                        if (!getIntent().getBooleanExtra("sdcard", false)) {
                            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                        }
                        finish();
                        // Runs after finish so listeners can refresh the login record list, which
                        // no longer holds the deleted key.
                        GlobalCallbackManager.getInstance().getCallback().callback("callback_record_refresh", new Bundle());
                    }

                } else if (code == 800011 && data != null&& data.containsKey("uid")&& data.containsKey("access_key")) {
                    /* 撤销账号-接口返回的错误 */
                    String uid = (String) data.get("uid");
                    // uid and access_key are cast straight to String, while id_token is checked
                    // with instanceof and falls back to an empty string.
                    String remoteAccessKey = (String) data.get("access_key");
                    String idToken = "";
                    if (data.get("id_token") instanceof String) {
                        idToken = (String) data.get("id_token");
                    }
                    // No dialog is shown on an activity that is already finishing; otherwise the
                    // activity stays open until the dialog reports confirm or cancel.
                    if (isFinishing()) {
                        return;
                    }

                    BSRevokeRoleDialog revokeRoleDialog = new BSRevokeRoleDialog(CacheLoginActivity.this, true, uid, remoteAccessKey, idToken);
                    // This activity handles both dialog outcomes through onRevokeRoleConfirm and
                    // onRevokeRoleCancel.
                    revokeRoleDialog.setConfirmListener(CacheLoginActivity.this);
                    revokeRoleDialog.show();
                } else if (code == 200007 && data != null){
                    // On success cacheLogin runs again with the ticket, so a repeated 200007 leads
                    // to another recaptcha prompt.
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String recaptchaTicket) {
                            cacheLogin(recaptchaTicket);
                        }

                        @Override
                        public void onFail() {
                            // Each abort path has its own tracking code: 11000 recaptcha failure,
                            // 11001 restore failure, 11002 revoke cancelled, 11003 rejected key.
                            TrackDataApi.loginResult(getLoginType(loginType), true, false, 11000, "");
                            OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                            finish();
                            if (!getIntent().getBooleanExtra("sdcard", false)) {
                                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                            }
                        }
                    });
                } else {
                    // Any other code is tracked and shown unchanged, then the activity closes.
                    TrackDataApi.loginResult(getLoginType(loginType),true,false,code,message);
                    OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                    ToastUtils.showToast(message);
                    finish();
                    if (!getIntent().getBooleanExtra("sdcard", false)) {
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    }
                }
            }
        });
    }


    /**
     * Sends the uid and remote access key from the 800011 response to the restore endpoint; a
     * restored user is logged in directly without a second cacheLogin.
     */
    @Override
    public void onRevokeRoleConfirm(String uid, final String remoteAccessKey, final String idToken) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account",
                ParamsBuilder.builder()
                        .newParam("access_key", remoteAccessKey)
                        .newParam("uid", uid)
                        .build(),
                new SimpleHttpCallback<User>(User.class, CacheLoginActivity.this) {

                    @Override
                    public void onRequestSuccess(User user) {
                        // An empty restore response is tracked as 30000, with
                        // "restore_user_data_error" for login tracking and "data_error" for the
                        // operations event.
                        if (user == null || TextUtils.isEmpty(user.getUid())) {
                            String message = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_fail"));
                            TrackDataApi.loginResult(getLoginType(loginType),false,30000,"restore_user_data_error");
                            OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                            ToastUtils.showToast(message);
                            finish();
                            if (!getIntent().getBooleanExtra("sdcard", false)) {
                                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                            }
                            return;
                        }
                        TrackDataApi.loginResult(getLoginType(loginType),true,true,0,"");
                        OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                        // The previous user is read before saveUser replaces it, so the new user
                        // can inherit its login type.
                        User oldUser = UserModel.getInstance().getUser();
                        user.setAccessKey(remoteAccessKey);
                        user.setIdToken(idToken);
                        if (oldUser != null) {
                            // The login type comes from the previously saved user, not from the
                            // intent field; with no saved user, the value from the response is
                            // kept.
                            user.setLoginType(oldUser.getLoginType());
                        }
                        user.setLoginFrom("auto_login");
                        UserModel.getInstance().saveUser(user);
                        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success")));
                        // All activities are closed before WelcomeActivity opens with
                        // is_cache_log_in set to true, so no login screens remain behind it.
                        finishAll();
                        Router.getInstance().build("/loginMenu/WelcomeActivity")
                                .withBoolean("is_cache_log_in",true)
                                .navigation();
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        // Login tracking always records 11001, while the operations event keeps
                        // the server's actual code and message.
                        TrackDataApi.loginResult(getLoginType(loginType),true,false,11001,"");
                        OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                        ToastUtils.showToast(message);
                        finish();
                        if (!getIntent().getBooleanExtra("sdcard", false)) {
                            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                        }
                    }
                });
    }

    @Override
    public void onRevokeRoleCancel() {
        TrackDataApi.loginResult(getLoginType(loginType),true,false,11002,"");
        // The operations event uses code -1 with message "revoke_role_cancel", while login
        // tracking records 11002.
        OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        finish();
        if (!getIntent().getBooleanExtra("sdcard", false)) {
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Maps the intent login type to the tracking code string, for example 3 (guest) gives "1" and
     * 5 gives "4"; the default -1 and any value outside 0 to 6 give "-1".
     */
    private String getLoginType(int loginType) {
        switch (loginType) {
            case 0:
                return "6";
            case 1:
                return "7";
            case 2:
                return "9";
            case 3:
                return "1";
            case 4:
                return "10";
            case 5:
                return "4";
            case 6:
                return "8";
        }
        return "-1";
    }


}
