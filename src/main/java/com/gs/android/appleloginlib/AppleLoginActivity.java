package com.gs.android.appleloginlib;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.signin.AppleSignIn;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with Apple as soon as it is created (routed at /appleLogin/AppleLoginActivity), the way the
 * Google, Facebook and Twitter screens do. "touristUpgrade" binds Apple to the current guest (the
 * upgrade menu), "is_bind" binds it to the current account (Linked accounts); with neither, the Apple
 * ID token goes to sns.login, the user is saved and the welcome screen delivers the login. A cancel
 * or failure toasts and finishes, back to the screen below.
 */
public class AppleLoginActivity extends BaseActivity {
    private static final String TAG = "AppleLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppleSignIn.authorize(this, new AppleSignIn.Callback() {
            @Override
            public void onSuccess(String authorizationCode, String idToken) {
                if (getIntent().getBooleanExtra("touristUpgrade", false)) {
                    doBind(idToken, true);
                } else if (getIntent().getBooleanExtra("is_bind", false)) {
                    doBind(idToken, false);
                } else {
                    doSignIn(idToken);
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_cancel_auth"));
                finish();
            }

            @Override
            public void onError(String message) {
                LogUtils.e(TAG, "Apple login onError, message: " + message);
                ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_auth_failed"));
                finish();
            }
        });
    }

    private void doSignIn(String idToken) {
        Map<String, String> map = new HashMap<>();
        map.put("channel_type", "4");
        map.put("third_access_token", idToken);
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            map.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", map, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_unknown_error"));
                    finish();
                    return;
                }
                user.setLoginType(5);
                user.setLoginFrom("apple_login");
                UserModel.getInstance().saveUser(user);
                finishAll();
                Router.getInstance().build("/loginMenu/WelcomeActivity").withBoolean("need_after_login_user_bind", true).navigation();
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
                finish();
            }
        });
    }

    /** The guest upgrade (tour.bind.sns) keeps the guest's uid; a bind from Linked accounts adds Apple to the account. */
    private void doBind(String idToken, final boolean upgrade) {
        String path = upgrade ? "/gapi/client/tour.bind.sns" : "/gapi/client/sns.bind.account";
        User current = UserModel.getInstance().getUser();
        Map<String, String> map = new HashMap<>();
        map.put("channel_type", "4");
        map.put("third_access_token", idToken);
        map.put("access_key", current != null ? current.getAccessKey() : "");
        NetworkUtil.execute(Host.loginHost, path, map, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                if (!upgrade) {
                    UserInformationService.INSTANCE.trackResultBindInfor("bind_apple", true, 0, "");
                    ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                    Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                    finish();
                    return;
                }
                if (user == null) {
                    onRequestFailed(30000, ResourceUtil.getString(mContext, "gs_string_unknown_error"), null);
                    return;
                }
                new TouristUtils().deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
                user.setLoginType(5);
                user.setLoginFrom("account_upgrade");
                UserModel.getInstance().saveUser(user);
                TrackDataApi.guestUpgradeResult("1", true, 0, "");
                finishAll();
                Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                        .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                        .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                        .navigation();
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                if (upgrade) {
                    TrackDataApi.guestUpgradeResult("1", false, errorCode, message);
                } else {
                    UserInformationService.INSTANCE.trackResultBindInfor("bind_apple", false, errorCode, message);
                }
                ToastUtils.showToast(message);
                finish();
            }
        });
    }
}
