/*
 * Runs a Google sign-in and sends the returned code and access token to one of three server calls,
 * chosen by how the activity was started. The "touristUpgrade" extra makes it upgrade the current
 * guest account, "is_bind" makes it attach Google to the signed-in account, and with neither set
 * it performs a plain login. GoogleLoginImp starts the Google flow, receives each activity result,
 * and reports back through googleLoginSucceed or googleLoginFailed. A login that fails with a
 * restorable-account or recaptcha error opens a dialog and stays open until the user acts; the
 * dialog's answer arrives in onRevokeRoleConfirm or onRevokeRoleCancel. Every other outcome
 * finishes this activity or clears the stack and navigates elsewhere, after saving the user and
 * recording tracking events.
 */
package com.gs.android.googlelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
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
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.HashMap;
import java.util.Map;

public class GoogleLoginActivity extends BaseActivity implements View.OnClickListener, GoogleLoginImp.GoogleLoginListener, BSRevokeRoleDialog.DeleteRoleConfirmListener {
    private GoogleLoginImp googleLoginImp;
    /**
     * Read from the "is_bind" extra in initData; selects the user-center bind path and suppresses
     * the "google_login" tracking events.
     */
    private boolean isBind = false;
    /**
     * Read from the "touristUpgrade" extra in initData; googleLoginSucceed reads the same extra
     * again rather than using this field.
     */
    private boolean isTouristUpgrade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        // The listener is set before doGoogleLogin, so results of the flow started here reach this
        // activity; signOut runs first, before that flow begins.
        googleLoginImp = new GoogleLoginImp();

        googleLoginImp.init(this);

        googleLoginImp.signOut();

        googleLoginImp.setGoogleLoginListener(this);

        googleLoginImp.doGoogleLogin();
    }

    /**
     * Missing extras default to false, so an intent without them leads to a plain login.
     */
    private void initData() {
        if(getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
            isTouristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        }

        // The "start" event is recorded only for a plain login, matching the "finish" event that
        // googleLoginFailed records only under the same condition.
        if(isTouristUpgrade || isBind) {
            return;
        }

        OperationsTrackDataApi.apiEvent("google_login", "start");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its requestCode; GoogleLoginImp decides which ones
        // belong to the Google flow.
        googleLoginImp.handleLoginResult(requestCode, resultCode, data, true);
    }

    @Override
    public void googleLoginSucceed(String code, String access_token) {
        // The tourist upgrade is checked first, so when both extras are true, for example
        // is_bind=true and touristUpgrade=true, doBind runs and doUserCenterBind does not.
        boolean isTouristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        if(isTouristUpgrade){
            doBind(code, access_token);
        } else if(isBind) {
            doUserCenterBind(code, access_token);
        } else {
            doSignIn(code, access_token, null);
        }
    }

    /**
     * Called first with a null ticket; the recaptcha retry below calls it again with the ticket it
     * receives, reusing the same code and access token.
     */
    private void doSignIn(final String code, final String access_token, String ticket) {
        Map<String, String> map = new HashMap<>();
        map.put("channel_type", "1");
        map.put("google_code", code);
        map.put("third_access_token", access_token);
        // The ticket parameter is sent only on a retry that carries a non-empty ticket.
        if(!TextUtils.isEmpty(ticket)){
            map.put("ticket", ticket);
        }
        // The payment voucher from GameModel is added only when it is non-empty.
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            map.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", map, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User result) {
                // A response counts as a login only if it carries a non-empty uid; a null user or
                // empty uid is treated as data error 30000 and the activity finishes.
                if (result != null && !TextUtils.isEmpty(result.getUid())) {
                    result.setLoginType(1);
                    result.setLoginFrom("google_login");
                    UserModel.getInstance().saveUser(result);
                    TrackDataApi.loginResult("7", true, 0, "");
                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    // On success the activity is not finished here; the next step is left to
                    // AgreementTask after the user has been saved.
                    AgreementTask.check(GoogleLoginActivity.this, false, false);
                }else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("7", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> context) {
                // The failure is reported to CollectionApi for every error code before any branch
                // is chosen.
                CollectionApi.login(false, 1, false, errorCode, message);
                // Account can be restored: offer the restore dialog
                if (errorCode == 800011 && context != null && context.containsKey("uid") && context.containsKey("access_key")) {
                    String uid = (String) context.get("uid");
                    String accessKey = (String) context.get("access_key");
                    String idToken = context.get("id_token") instanceof String ? (String) context.get("id_token") : "";
                    // A dialog cannot be shown on a finishing activity, so the restore offer is
                    // dropped in that case.
                    if (isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog revokeRoleDialog = new BSRevokeRoleDialog(GoogleLoginActivity.this, true, uid, accessKey, idToken);
                    // The activity stays open while the dialog is shown; the user's choice arrives
                    // in onRevokeRoleConfirm or onRevokeRoleCancel.
                    revokeRoleDialog.setConfirmListener(GoogleLoginActivity.this);
                    revokeRoleDialog.show();
                } else if (errorCode == 200007 && context != null) {
                    // Server requires a recaptcha ticket; retry the login with it
                    RecaptchaManager.recaptcha(context, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            doSignIn(code, access_token, ticket);
                        }

                        @Override
                        public void onFail() {
                            // A failed challenge is recorded with local code 11000 and ends the
                            // activity without a toast.
                            TrackDataApi.loginResult("7", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                            finish();
                        }
                    });
                } else {
                    TrackDataApi.loginResult("7", false, errorCode, message);
                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode),"message", message));
                    ToastUtils.showToast(message);
                    finish();
                }
            }
        });

    }

    /**
     * Upgrades the stored guest account. If no user is stored, an empty access_key is sent and the
     * server response decides the outcome.
     */
    private void doBind(String code, String access_token) {
        User user = UserModel.getInstance().getUser();
        final Map<String, String> map = new HashMap<>();
        map.put("channel_type", "1");
        map.put("google_code", code);
        map.put("third_access_token", access_token);
        map.put("access_key", user != null ? user.getAccessKey() : "");
        NetworkUtil.execute( Host.loginHost, "/gapi/client/tour.bind.sns", map, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User result) {
                // Unlike doSignIn, any non-null user is accepted here without checking its uid.
                if(result != null){
                    TouristUtils touristUtils = new TouristUtils();
                    // The cached guest access key for this app id is removed before the upgraded
                    // user is saved.
                    touristUtils.deleteCachedTouristAccessKey(mContext, GameModel.getAppId());

                    result.setLoginType(1);
                    result.setLoginFrom("account_upgrade");
                    UserModel.getInstance().saveUser(result);

                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "1"));
                    TrackDataApi.guestUpgradeResult("2", true, 0, "");

                    // The whole activity stack is cleared first, then the success screen is opened
                    // with the from_user_center, from_pay, payInfo and from_game values copied
                    // from this activity's intent.
                    finishAll();
                    Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity").withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                           .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                           .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                           .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                           .navigation();
                } else {
                    TrackDataApi.guestUpgradeResult("2", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2"));
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> context) {
                // Both tracking events are recorded for every failure before the error code is
                // examined.
                TrackDataApi.guestUpgradeResult("2", false, errorCode, message);
                OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2"));
                // The Google account already has a role: show the conflict message
                if(errorCode == 800027){
                    try {
                        BSMessageDialog messageDialog = new BSMessageDialog(mContext, false);
                        messageDialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                            @Override
                            public void onMessageConfirm() {
                                finish();
                            }

                            @Override
                            public void onMessageCancel() {
                                finish();
                            }
                        });
                        messageDialog.setMessage(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict")));
                        messageDialog.setBtnOkText(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict_ok")));
                        messageDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.showToast(message);
                    finish();
                }
            }
        });

    }

    /**
     * Attaches Google to the signed-in account; the access key is an empty string when no user is
     * stored.
     */
    private void doUserCenterBind(String code, String access_token) {
        User user = UserModel.getInstance().getUser();
        String accessKey = user != null ? user.getAccessKey() : "";
        final Map<String, String> params = new HashMap<>();
        params.put("channel_type", "1");
        params.put("third_access_token", access_token);
        params.put("google_code", code);
        params.put("access_key", accessKey);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User result) {
                // The response body is not examined; any success reply counts as a completed bind
                // and leads back to the binding screen.
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method","5","button","1","result","1"));
                UserInformationService.INSTANCE.trackResultBindInfor("bind_google", true, 0, "");
                ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                finish();
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> context) {
                // A failure is tracked, shown as a toast, and closes the activity without opening
                // another screen.
                UserInformationService.INSTANCE.trackResultBindInfor("bind_google", false, errorCode, message);
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method","5","button","1","result","2"));
                ToastUtils.showToast(message);
                finish();
            }
        });
    }

    @Override
    public void googleLoginFailed(int errorCode, String msg) {
        // The "finish" event is recorded only for a plain login, pairing with the "start" event in
        // initData; the toast and finish happen on every path.
        if(!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", msg));
        }
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void onRevokeRoleConfirm(String uid, String accessKey, String idToken) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder()
                        .newParam("access_key", accessKey)
                        .newParam("uid", uid)
                        .build(),
                new SimpleHttpCallback<User>(User.class, this) {
                    @Override
                    public void onRequestSuccess(User result) {
                        // As in doSignIn, only a response with a non-empty uid is accepted.
                        if (result != null && !TextUtils.isEmpty(result.getUid())) {
                            TrackDataApi.loginResult("7", true, 0, "");
                            OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                            result.setLoginType(1);
                            result.setLoginFrom("google_login");
                            // The access key and id token from the dialog are written onto the
                            // returned user before saving, overwriting whatever the response
                            // carried in those fields.
                            result.setAccessKey(accessKey);
                            result.setIdToken(idToken);
                            UserModel.getInstance().saveUser(result);
                            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success")));
                            // The stack is cleared and WelcomeActivity is opened, so the restored
                            // account begins again from the welcome screen.
                            finishAll();
                            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                        } else {
                            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                            TrackDataApi.loginResult("7", false, 30000, "restore_user_data_error");
                            OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String message, Map<String, Object> context) {
                        // The login result uses the fixed local code 11001, while the operations
                        // event carries the server's errorCode and message.
                        TrackDataApi.loginResult("7", false, 11001, "");
                        OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", message));
                        ToastUtils.showToast(message);
                        finish();
                    }
                });
    }

    @Override
    public void onRevokeRoleCancel() {
        TrackDataApi.loginResult("7", false, 11002, "");
        OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        finish();
    }
}
