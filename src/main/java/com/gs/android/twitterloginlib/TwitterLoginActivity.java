/*
 * Runs Twitter authorization and uses the token either to sign in to the game account or to bind
 * Twitter to the signed-in account, depending on the "is_bind" intent extra. onCreate clears any
 * active Twitter session before authorizing, and onActivityResult forwards results to the auth
 * client. The token then goes to doBind or doSignIn. Sign-in can branch into a BSRevokeRoleDialog,
 * whose confirm and cancel callbacks come back to this activity, or into a reCAPTCHA check that
 * retries sign-in with a ticket. Each path tracks a result and ends by finishing, or after login
 * by calling finishAll and opening the welcome screen.
 */
package com.gs.android.twitterloginlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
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
import com.gs.android.base.service.TwitterLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;
import java.util.Map;

public class TwitterLoginActivity extends BaseActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {
    private static final String TAG = "TwitterLoginActivity";

    /**
     * Created in doTwitterLogin; while it is still null, onActivityResult treats any result as an
     * authorization failure.
     */
    private TwitterAuthClient mTwitterAuthClient;
    /**
     * Read once from the intent in initData and false when the extra is absent. It chooses bind or
     * login and also which track events fire on every outcome.
     */
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // The active session is cleared before authorize is called, so no earlier Twitter session
        // stays active when the new authorization starts.
        TwitterLoginService.INSTANCE.twitterLoginOut();
        doTwitterLogin();
    }

    private void initData() {
        if (getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
        }
        if (!isBind) {
            // Only login attempts log a start event; binds are reported only when they finish,
            // through UserInformationService.
            OperationsTrackDataApi.apiEvent("twitter_login", "start");
        }
    }

    private void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    private void doTwitterLogin() {
        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // A success with no session or token is reported as the same code 13001 as an SDK
                // failure, differing only in the fixed "auth_failed" message.
                if (result == null || result.data == null || result.data.getAuthToken() == null) {
                    if (isBind) {
                        UserInformationService.INSTANCE.trackResultBindInfor(
                                "bind_twitter", false, 13001,
                                "auth_failed");
                    } else {
                        TrackDataApi.loginResult("10",
                                false,
                                13001, "auth_failed");
                        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                                "result", "2",
                                "code", String.valueOf(13001),
                                "message", "auth_failed");
                        OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
                    }
                    LogUtils.e(TAG, "Twitter login onError, data is null");
                    showToast(ResourceUtil.getString(TwitterLoginActivity.this, "gs_string_auth_failed"));
                    finish();
                    return;
                }
                TwitterAuthToken token = result.data.getAuthToken();
                String accessToken = token.token;
                String secret = token.secret;
                if (isBind) {
                    doBind(accessToken, secret);
                } else {
                    doSignIn(accessToken, secret, null);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                if (isBind) {
                    UserInformationService.INSTANCE.trackResultBindInfor(
                            "bind_twitter", false, 13001,
                            exception.getMessage());
                } else {
                    TrackDataApi.loginResult("10",
                            false,
                            13001, exception.getMessage());
                    HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                            "result", "2",
                            "code", String.valueOf(13001),
                            "message", exception.getMessage());
                    OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
                }
                LogUtils.e(TAG, "Twitter login onError, message is " + exception.getMessage());
                showToast(ResourceUtil.getString(TwitterLoginActivity.this, "gs_string_auth_failed"));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTwitterAuthClient != null) {
            // The authorize callback above is driven by this forwarded result, so success or
            // failure only runs if the auth client receives it here.
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            showToast(ResourceUtil.getString(TwitterLoginActivity.this, "gs_string_auth_failed"));
            finish();
        }
    }

    private void doBind(final String accessToken, String tokenSecret) {
        User info = UserModel.getInstance().getUser();
        // With no stored user the access key is sent as an empty string, and the server's answer
        // decides whether the bind succeeds.
        String accessKey = info != null ? info.getAccessKey() : "";
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "3");
        params.put("third_access_token", accessToken);
        params.put("third_token_secret", tokenSecret);
        params.put("access_key", accessKey);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params,
                new SimpleHttpCallback<User>(User.class, this) {
                    @Override
                    public void onRequestSuccess(User userInfo) {
                        HashMap<String, String> trackParams = OperationsTrackDataApi.createStringHashMap(
                                "method", "4", "button", "1", "result", "1");
                        OperationsTrackDataApi.apiEvent("bind_info_page", "toast",
                                trackParams);
                        UserInformationService.INSTANCE.trackResultBindInfor(
                                "bind_twitter", true, 0, "");
                        ToastUtils.showToast(ResourceUtil.getString(TwitterLoginActivity.this.mContext, "gs_string_binding_success"));
                        Router.getInstance()
                                .build("/userInforBind/UserInformationBindingActivity")
                                .navigation();
                        TwitterLoginActivity.this.finish();
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String msg, Map<String, Object> errorData) {
                        HashMap<String, String> trackParams = OperationsTrackDataApi.createStringHashMap(
                                "method", "4", "button", "1", "result", "2");
                        OperationsTrackDataApi.apiEvent("bind_info_page", "toast",
                                trackParams);
                        UserInformationService.INSTANCE.trackResultBindInfor(
                                "bind_twitter", false, errorCode, msg);
                        ToastUtils.showToast(msg);
                        TwitterLoginActivity.this.finish();
                    }
                });
    }

    private void doSignIn(final String accessToken, String tokenSecret, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "3");
        params.put("third_access_token", accessToken);
        params.put("third_token_secret", tokenSecret);
        // ticket is null on the first attempt and set only on the retry after a passed reCAPTCHA,
        // so the first request carries no ticket entry.
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        // third_payment_voucher is added only when GameModel holds non-empty sign data.
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", params,
                new SimpleHttpCallback<User>(User.class, this, true) {
                    @Override
                    public void onRequestSuccess(User data) {
                        // A success response without a uid is turned into failure code 30000, so
                        // no user lacking an id is ever saved.
                        if (data == null || TextUtils.isEmpty(data.getUid())) {
                            String defaultErrorMsg = TwitterLoginActivity.this.mContext.getString(ResourceUtil.getStringId(TwitterLoginActivity.this.mContext, "gs_string_unknown_error"));
                            TrackDataApi.loginResult("10",
                                    false,
                                    30000, "data_error");
                            HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                                    "result", "2",
                                    "code", String.valueOf(30000),
                                    "message", "data_error");
                            OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
                            ToastUtils.showToast(defaultErrorMsg);
                            TwitterLoginActivity.this.finish();
                            return;
                        }
                        // Login type and source are set before saveUser, so the stored record
                        // carries them.
                        data.setLoginType(4);
                        data.setLoginFrom("twitter_login");
                        UserModel.getInstance().saveUser(data);
                        TrackDataApi.loginResult("10", true, 0, "");
                        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap("result", "1");
                        OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
                        // finishAll is called before routing to WelcomeActivity, which gets
                        // need_after_login_user_bind set to true; the restore path routes there
                        // without that flag.
                        TwitterLoginActivity.this.finishAll();
                        Router.getInstance()
                                .build("/loginMenu/WelcomeActivity")
                                .withBoolean("need_after_login_user_bind", true)
                                .navigation();
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String msg, Map<String, Object> errorData) {
                        // Every failed sign-in is logged to collection first, whichever branch
                        // follows.
                        CollectionApi.login(false, 4, false, errorCode, msg);
                        // Error 800011 opens the dialog only when the error data holds both uid
                        // and access_key; otherwise it falls to the generic branch. id_token is
                        // optional and stays empty unless it is a String.
                        if (errorCode == 800011 && errorData != null &&
                                errorData.containsKey("uid") && errorData.containsKey("access_key")) {
                            String uid = (String) errorData.get("uid");
                            String accessKey = (String) errorData.get("access_key");
                            String idToken = "";
                            if (errorData.get("id_token") instanceof String) {
                                idToken = (String) errorData.get("id_token");
                            }
                            // No dialog is attached to an activity that is already closing; in
                            // that case the attempt ends with no result tracked.
                            if (TwitterLoginActivity.this.isFinishing()) {
                                return;
                            }
                            BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(TwitterLoginActivity.this, true, uid, accessKey, idToken);
                            // The activity itself is the listener, so confirm lands in
                            // onRevokeRoleConfirm and cancel in onRevokeRoleCancel.
                            dialog.setConfirmListener(TwitterLoginActivity.this);
                            dialog.show();
                        } else if (errorCode == 200007 && errorData != null) {
                            // Error 200007 hands the error data to RecaptchaManager. A ticket on
                            // success reruns doSignIn with the same token pair, which can come
                            // back here again if the server returns 200007 once more.
                            RecaptchaManager.recaptcha(errorData, new RecaptchaResultCallBack() {
                                @Override
                                public void onSuccess(String ticket) {
                                    doSignIn(accessToken, tokenSecret, ticket);
                                }

                                @Override
                                public void onFail() {
                                    // A failed check is reported as code 11000 with no message,
                                    // and the activity closes without a toast.
                                    TrackDataApi.loginResult("10",
                                            false,
                                            11000, "");
                                    HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                                            "result", "2",
                                            "code", String.valueOf(11000));
                                    OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
                                    TwitterLoginActivity.this.finish();
                                }
                            });
                        } else {
                            TrackDataApi.loginResult("10",
                                    false,
                                    errorCode, msg);
                            HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                                    "result", "2",
                                    "code", String.valueOf(errorCode),
                                    "message", msg);
                            OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
                            ToastUtils.showToast(msg);
                            TwitterLoginActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Sends the uid and access key from the sign-in error data to restore.account. On success it
     * saves the returned user with the access key and id token taken from the dialog, not from the
     * response, then runs finishAll and opens the welcome screen.
     */
    @Override
    public void onRevokeRoleConfirm(String uid, final String access_key, final String idToken) {
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", access_key)
                .newParam("uid", uid)
                .build();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", params,
                new SimpleHttpCallback<User>(User.class, this) {
                    @Override
                    public void onRequestSuccess(User data) {
                        if (data == null || TextUtils.isEmpty(data.getUid())) {
                            String defaultErrorMsg = TwitterLoginActivity.this.mContext.getString(ResourceUtil.getStringId(TwitterLoginActivity.this.mContext, "gs_string_unknown_error"));
                            TrackDataApi.loginResult("10",
                                    false,
                                    30000, "restore_user_data_error");
                            HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                                    "result", "2",
                                    "code", String.valueOf(30000),
                                    "message", "data_error");
                            OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
                            ToastUtils.showToast(defaultErrorMsg);
                            TwitterLoginActivity.this.finish();
                            return;
                        }
                        TrackDataApi.loginResult("10", true, 0, "");
                        OperationsTrackDataApi.apiEvent("twitter_login", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "1"));
                        data.setLoginType(4);
                        data.setLoginFrom("twitter_login");
                        data.setAccessKey(access_key);
                        data.setIdToken(idToken);
                        UserModel.getInstance().saveUser(data);
                        ToastUtils.showToast(TwitterLoginActivity.this.getString(ResourceUtil.getStringId(TwitterLoginActivity.this.mContext, "gs_string_revoke_account_success")));
                        TwitterLoginActivity.this.finishAll();
                        Router.getInstance()
                                .build("/loginMenu/WelcomeActivity")
                                .navigation();
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String msg, Map<String, Object> errorData) {
                        // loginResult always records 11001 here, while the operations event
                        // carries the server's own code and message.
                        TrackDataApi.loginResult("10",
                                false,
                                11001, "");
                        OperationsTrackDataApi.apiEvent("twitter_login", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "2",
                                "code", String.valueOf(errorCode),
                                "message", msg));
                        ToastUtils.showToast(msg);
                        TwitterLoginActivity.this.finish();
                    }
                });
    }

    /**
     * Declining in the dialog is tracked as loginResult 11002 and operations code -1, then the
     * activity finishes without a toast.
     */
    @Override
    public void onRevokeRoleCancel() {
        TrackDataApi.loginResult("10",
                false,
                11002, "");
        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                "result", "2",
                "code", String.valueOf(-1),
                "message", "revoke_role_cancel");
        OperationsTrackDataApi.apiEvent("twitter_login", "finish", params);
        finish();
    }

}
