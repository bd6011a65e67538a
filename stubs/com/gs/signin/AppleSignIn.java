// Stand-in for Sign in with Apple's web authorization (the Apple ID sign-in page an Android app opens):
// authorizes the Apple ID signed in on the device.
package com.gs.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AppleSignIn {

    public interface Callback {
        void onSuccess(String authorizationCode, String idToken);

        void onCancel();

        void onError(String message);
    }

    private AppleSignIn() {
    }

    /** The page answers later on the main thread: cancel with nobody signed in, an error offline. */
    public static void authorize(Activity activity, Callback callback) {
        final String account = DeviceAccounts.account(DeviceAccounts.APPLE);
        final boolean online = DeviceAccounts.online(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!online) {
                callback.onError("The network connection was lost.");
            } else if (account == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(DeviceAccounts.token(DeviceAccounts.APPLE, account + ":" + System.nanoTime(), "code"),
                        DeviceAccounts.token(DeviceAccounts.APPLE, account, "id"));
            }
        });
    }
}
