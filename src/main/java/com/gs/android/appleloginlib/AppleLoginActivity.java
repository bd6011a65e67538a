package com.gs.android.appleloginlib;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.signin.AppleSignIn;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with Apple as soon as it is created (routed at /appleLogin/AppleLoginActivity), the way the
 * Facebook and Twitter screens do: the Apple ID token goes to sns.login, the user is saved and the
 * welcome screen delivers the login. A cancel or failure toasts and finishes, back to the login screen.
 */
public class AppleLoginActivity extends BaseActivity {
    private static final String TAG = "AppleLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppleSignIn.authorize(this, new AppleSignIn.Callback() {
            @Override
            public void onSuccess(String authorizationCode, String idToken) {
                doSignIn(idToken);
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
}
