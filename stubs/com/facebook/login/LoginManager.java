// Stand-in for the Facebook Login SDK's LoginManager: signs in the account signed in to Facebook on the device.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.gs.signin.DeviceAccounts;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** The login dialog answers later on the main thread: cancel with nobody signed in, an error offline. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        final String account = DeviceAccounts.account(DeviceAccounts.FACEBOOK);
        final boolean online = DeviceAccounts.online(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cb == null) {
                return;
            }
            if (!online) {
                cb.onError(new FacebookException("net::ERR_INTERNET_DISCONNECTED"));
            } else if (account == null) {
                cb.onCancel();
            } else {
                AccessToken token = new AccessToken(DeviceAccounts.token(DeviceAccounts.FACEBOOK, account, "access"));
                AccessToken.setCurrentAccessToken(token);
                cb.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
