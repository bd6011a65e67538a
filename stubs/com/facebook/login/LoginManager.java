// Stands in for the Facebook Android SDK's com.facebook.login.LoginManager. There is no Facebook
// app or login page on this machine, so a login ends in an error, as the real one does when it
// cannot reach Facebook.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> cb = callback;
        if (cb != null) {
            activity.runOnUiThread(() -> cb.onError(new FacebookException("Facebook login is not available")));
        }
    }
}
