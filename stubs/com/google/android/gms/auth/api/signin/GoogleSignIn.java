// Stand-in for Google Sign-In's GoogleSignIn entry points.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Reads the picker's answer; without one (closed by the user) the sign-in was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new ApiException(SignInHubActivity.SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        int status = data.getIntExtra(SignInHubActivity.EXTRA_STATUS, SignInHubActivity.SIGN_IN_CANCELLED);
        if (status != 0) {
            return Task.forException(new ApiException(status, "sign in failed"));
        }
        return Task.forResult(new GoogleSignInAccount(
                data.getStringExtra(SignInHubActivity.EXTRA_SERVER_AUTH_CODE),
                data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN)));
    }
}
