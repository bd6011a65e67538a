// Stand-in for Twitter Kit's TwitterAuthClient: authorizes the account signed in to Twitter on the device.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.gs.signin.DeviceAccounts;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    /** The authorize page answers later on the main thread; Twitter reports a cancel as a failure. */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        final String account = DeviceAccounts.account(DeviceAccounts.TWITTER);
        final boolean online = DeviceAccounts.online(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!online) {
                callback.failure(new TwitterException("Failed to get request token"));
            } else if (account == null) {
                callback.failure(new TwitterException("Authorization failed, request was canceled."));
            } else {
                TwitterSession session = new TwitterSession(new TwitterAuthToken(
                        DeviceAccounts.token(DeviceAccounts.TWITTER, account, "token"),
                        DeviceAccounts.token(DeviceAccounts.TWITTER, account, "secret")));
                TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                callback.success(new Result<>(session));
            }
        });
    }

    /** The stand-in answers without an activity result, so there is nothing to take from one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
