/*
 * Runs a Facebook login either to sign in or to bind Facebook to the current account, chosen by
 * the is_bind intent extra. onCreate reads the flag, registers the Facebook callback, calls the
 * service logout and starts the login. onActivityResult feeds the result back so that the callback
 * fires. A successful authorization sends the token, one second later, to the bind or sign-in
 * endpoint; cancellation and errors are tracked, shown as a toast and end the activity. A sign-in
 * failure may lead to an account-restore dialog, which answers through the listener methods, or to
 * a recaptcha check that retries sign-in.
 */
package com.gs.android.facebookloginlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.FaceBookLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FaceBookLoginActivity extends BaseActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {


    private static final String TAG = "FaceBookLoginActivity";
    /**
     * Created in faceBookLoginInit and used by onActivityResult to route the login result to the
     * registered callback. While it is null, onActivityResult reports a failure and finishes.
     */
    private CallbackManager callbackManager;

    /**
     * True when the activity is launched to link Facebook to the signed-in user. It selects doBind
     * over doSignIn and decides which tracking service receives each outcome. Read once from the
     * is_bind extra, defaulting to false.
     */
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: isBind must be set before any callback reads it, and the callback
        // must be registered before logInWithReadPermissions so that the result reaches it.
        initData();
        faceBookLoginInit();
        FaceBookLoginService.INSTANCE.facebookLoginOut();
        doFaceBookLogin();
    }

    private void initData() {
        if (getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
        }
        if (!isBind) {
            // The start event is recorded only for sign-in; bind flows report only their result.
            OperationsTrackDataApi.apiEvent("facebook_login", "start");
        }
    }

    public void faceBookLoginInit() {
        callbackManager = CallbackManager.Factory.create();
        //注册FB登录
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A missing result or token is treated as an authorization failure with
                        // code 13001 and message auth_failed. It is reported to the bind or login
                        // tracking according to isBind.
                        if (loginResult == null || loginResult.getAccessToken() == null) {
                            //登录成功为空
                            if (isBind) {
                                UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13001, "auth_failed");
                            } else {
                                TrackDataApi.loginResult("9", false, 13001, "auth_failed");
                                OperationsTrackDataApi.apiEvent("facebook_login",
                                        "finish",
                                        OperationsTrackDataApi.createStringHashMap("result", "2",
                                                "code", String.valueOf(13001),
                                                "message", "auth_failed"));
                            }
                            LogUtils.e(TAG, "FB login onError, loginResult is null");
                            // A toast followed by finish also ends onCancel and onError, so every
                            // non-success outcome of the Facebook step closes the activity.
                            showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_auth_failed"));
                            finish();
                            return;
                        }
                        // The progress dialog is created at once, while the server request is
                        // posted to the main looper with a 1000 ms delay. The token is read inside
                        // the delayed task from the captured loginResult.
                        DialogUtils.getInstance().createProgress(FaceBookLoginActivity.this);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (isBind) {
                                doBind(loginResult.getAccessToken().getToken());
                            } else {
                                doSignIn(loginResult.getAccessToken().getToken(), null);
                            }
                        }, 1000);
                    }

                    // User cancellation uses code 13000 with auth_cancel and otherwise follows the
                    // null-result branch, always finishing the activity.
                    @Override
                    public void onCancel() {
                        LogUtils.e(TAG, "FB login onCancel");
                        if (isBind) {
                            UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13000, "auth_cancel");
                        } else {
                            TrackDataApi.loginResult("9", false, 13000, "auth_cancel");
                            OperationsTrackDataApi.apiEvent("facebook_login",
                                    "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(13000),
                                            "message", "auth_cancel"));
                        }
                        showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_cancel_auth"));
                        finish();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // For an authorization error, the service logout runs when a current
                        // access token still exists. This happens before the failure is logged and
                        // reported with code 13001 and the Facebook error message.
                        if (error instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                FaceBookLoginService.INSTANCE.facebookLoginOut();
                            }
                        }
                        LogUtils.e(TAG, "FB login onError, message: " + error.getMessage());
                        if (isBind) {
                            UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13001, error.getMessage());
                        } else {
                            TrackDataApi.loginResult("9", false, 13001, error.getMessage());
                            OperationsTrackDataApi.apiEvent("facebook_login",
                                    "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(13001),
                                            "message", error.getMessage()));
                        }
                        showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_auth_failed"));
                        finish();
                    }
                }
        );
    }

    private void showToast(String content) {
        ToastUtils.showToast(content);
    }

    /**
     * Requests only the public_profile read permission. The outcome arrives through
     * onActivityResult and then reaches the callback registered in faceBookLoginInit.
     */
    private void doFaceBookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what triggers onSuccess, onCancel or onError; without it the
        // registered callback would not run.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            showToast(ResourceUtil.getString(this, "gs_string_auth_failed"));
            finish();
        }
    }

    /**
     * Links the Facebook token to the current account through sns.bind.account, sending an empty
     * access_key when no user is stored. On success it records the bind event, shows a toast and
     * routes to the binding screen. On failure it reports the server's code and message. In both
     * cases the activity finishes.
     */
    private void doBind(final String accessToken) {
        User currentUser = UserModel.getInstance().getUser();
        String accessKey = currentUser != null ? currentUser.getAccessKey() : "";
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "2");
        params.put("third_access_token", accessToken);
        params.put("access_key", accessKey);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method", "3", "button", "1", "result", "1"));
                UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", true, 0, "");
                ToastUtils.showToast(ResourceUtil.getString(FaceBookLoginActivity.this.mContext, "gs_string_binding_success"));
                Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                finish();
            }

            @Override
            public void onRequestFailed(int errCode, String errMsg, Map<String, Object> extData) {
                UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, errCode, errMsg);
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method", "3", "button", "1", "result", "2"));
                ToastUtils.showToast(errMsg);
                finish();
            }
        });

    }

    /**
     * Posts the token to sns.login. captcha is null on the first attempt and is sent as ticket
     * only when non-empty, which is how the recaptcha retry below adds it. Stored sign data is
     * added as third_payment_voucher when present.
     */
    private void doSignIn(final String accessToken, String captcha) {
        Map<String, String> map = new HashMap<>();
        map.put("channel_type", "2");
        map.put("third_access_token", accessToken);
        if (!TextUtils.isEmpty(captcha)) {
            map.put("ticket", captcha);
        }
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            map.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", map, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A success response with no user or an empty uid is reported as code 30000 with
                // data_error, and nothing is saved.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    String description = FaceBookLoginActivity.this.mContext.getString(ResourceUtil.getStringId(FaceBookLoginActivity.this.mContext, "gs_string_unknown_error"));
                    TrackDataApi.loginResult("9", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("facebook_login",
                            "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "2",
                                    "code", String.valueOf(30000),
                                    "message", "data_error"));
                    ToastUtils.showToast(description);
                    finish();
                } else {
                    // A valid user is tagged with login type 2 and its source, then saved.
                    // finishAll closes every activity before routing to WelcomeActivity with
                    // need_after_login_user_bind set to true.
                    user.setLoginType(2);
                    user.setLoginFrom("facebook_login");
                    UserModel.getInstance().saveUser(user);
                    TrackDataApi.loginResult("9", true, 0, "");
                    OperationsTrackDataApi.apiEvent("facebook_login",
                            "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "1"));
                    finishAll();
                    Router.getInstance().build("/loginMenu/WelcomeActivity").withBoolean("need_after_login_user_bind", true).navigation();
                }
            }

            @Override
            public void onRequestFailed(int errCode, String errMsg, Map<String, Object> extData) {
                // CollectionApi records every sign-in failure before the code branches on errCode.
                CollectionApi.login(false, 2, false, errCode, errMsg);
                // The restore dialog needs both uid and access_key from extData. id_token is
                // optional and becomes an empty string when it is missing or not a String. The
                // isFinishing check avoids showing a dialog on an activity that is already
                // closing.
                if (errCode == 800011 && extData != null && extData.containsKey("uid") && extData.containsKey("access_key")) {
                    /*账号销毁，展示入口弹窗*/
                    String uid = (String) extData.get("uid");
                    String access_key = (String) extData.get("access_key");
                    String idToken = (extData.get("id_token") instanceof String) ? (String) extData.get("id_token") : "";
                    if (isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(FaceBookLoginActivity.this, true, uid, access_key, idToken);
                    // This activity is the dialog's listener, so the user's choice lands in
                    // onRevokeRoleConfirm or onRevokeRoleCancel below.
                    bsRevokeRoleDialog.setConfirmListener(FaceBookLoginActivity.this);
                    bsRevokeRoleDialog.show();
                } else if (errCode == 200007 && extData != null) {
                    /*触发风控，展示验证码验证弹窗*/
                    RecaptchaManager.recaptcha(extData, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String captcha) {
                            // A passed challenge re-sends the same Facebook token together with
                            // the captcha. If the server answers 200007 again, another challenge
                            // starts, so this repeats for as long as the server keeps asking.
                            doSignIn(accessToken, captcha);
                        }

                        @Override
                        public void onFail() {
                            // A failed challenge is tracked with code 11000 and no message, and
                            // the activity closes without a toast.
                            TrackDataApi.loginResult("9", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("facebook_login",
                                    "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(11000)));
                            finish();
                        }
                    });
                } else {
                    // This branch covers any other failure code, as well as 800011 or 200007 when
                    // extData lacks what those branches need. It reports the server's code and
                    // message.
                    TrackDataApi.loginResult("9", false, errCode, errMsg);
                    OperationsTrackDataApi.apiEvent("facebook_login",
                            "finish",
                            OperationsTrackDataApi.createStringHashMap("result", "2",
                                    "code", String.valueOf(errCode),
                                    "message", errMsg));
                    ToastUtils.showToast(errMsg);
                    finish();
                }
            }
        });
    }

    @Override
    public void onRevokeRoleConfirm(String uid, final String access_key, String idToken) {
        // Called when the user confirms restoring the account; sends access_key and uid to
        // restore.account.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder()
                        .newParam("access_key", access_key)
                        .newParam("uid", uid).build(),
                new SimpleHttpCallback<User>(User.class, this) {

                    @Override
                    public void onRequestSuccess(User user) {
                        // Uses the same missing-user check as sign-in. The login result message is
                        // restore_user_data_error, while the operations event still says
                        // data_error.
                        if (user == null || TextUtils.isEmpty(user.getUid())) {
                            String description = FaceBookLoginActivity.this.mContext.getString(ResourceUtil.getStringId(FaceBookLoginActivity.this.mContext, "gs_string_unknown_error"));
                            TrackDataApi.loginResult("9", false, 30000, "restore_user_data_error");
                            OperationsTrackDataApi.apiEvent("facebook_login",
                                    "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(30000),
                                            "message", "data_error"));
                            ToastUtils.showToast(description);
                            finish();
                        } else {
                            TrackDataApi.loginResult("9", true, 0, "");
                            OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                            // access_key and idToken from the dialog are copied onto the restored
                            // user before saving. All activities then close and WelcomeActivity
                            // opens, without the bind flag that a normal sign-in passes.
                            user.setLoginType(2);
                            user.setLoginFrom("facebook_login");
                            user.setAccessKey(access_key);
                            user.setIdToken(idToken);
                            UserModel.getInstance().saveUser(user);
                            ToastUtils.showToast(getString(ResourceUtil.getStringId(FaceBookLoginActivity.this.mContext, "gs_string_revoke_account_success")));
                            finishAll();
                            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                        }
                    }

                    @Override
                    public void onRequestFailed(int errCode, String errMsg, Map<String, Object> extData) {
                        // The login result uses the fixed code 11001 with no message, while the
                        // operations event carries the server's own code and message.
                        TrackDataApi.loginResult("9", false, 11001, "");
                        OperationsTrackDataApi.apiEvent("facebook_login",
                                "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "2",
                                        "code", String.valueOf(errCode),
                                        "message", errMsg));
                        ToastUtils.showToast(errMsg);
                        finish();
                    }
                });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Declining restoration is tracked as 11002 in the login result and as -1 with
        // revoke_role_cancel in the operations event. The activity then closes.
        TrackDataApi.loginResult("9", false, 11002, "");
        OperationsTrackDataApi.apiEvent("facebook_login",
                "finish",
                OperationsTrackDataApi.createStringHashMap("result", "2",
                        "code", String.valueOf(-1),
                        "message", "revoke_role_cancel"));
        finish();
    }
}
