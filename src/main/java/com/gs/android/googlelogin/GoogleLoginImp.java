package com.gs.android.googlelogin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Runs Google Sign-In for one activity: the account picker is started for a result on that activity,
 * whose onActivityResult hands it to {@link #handleLoginResult}; the listener then gets the server auth
 * code and the ID token, or the failure.
 */
public class GoogleLoginImp {
    private static final String TAG = "GoogleLoginImp";
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    /** Google Sign-In's status for a sign-in the user closed. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private Activity activity;
    private GoogleSignInClient client;
    private GoogleLoginListener listener;

    public void init(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(ResourceUtil.getString(activity, "gs_google_server_client_id"))
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public void signOut() {
        client.signOut();
    }

    public void setGoogleLoginListener(GoogleLoginListener listener) {
        this.listener = listener;
    }

    public void doGoogleLogin() {
        activity.startActivityForResult(client.getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    /** The last argument is always true at the one caller; nothing here depends on it. */
    public void handleLoginResult(int requestCode, int resultCode, Intent data, boolean isLogin) {
        if (requestCode != RC_GOOGLE_SIGN_IN || listener == null) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            GoogleSignInAccount account = task.getResult();
            listener.googleLoginSucceed(account.getServerAuthCode(), account.getIdToken());
            return;
        }
        int status = task.getException() instanceof ApiException
                ? ((ApiException) task.getException()).getStatusCode() : -1;
        LogUtils.e(TAG, "google sign-in failed, status " + status);
        String message = ResourceUtil.getString(activity,
                status == SIGN_IN_CANCELLED ? "gs_string_cancel_auth" : "gs_string_auth_failed");
        listener.googleLoginFailed(status, message);
    }

    public interface GoogleLoginListener {
        void googleLoginSucceed(String code, String accessToken);

        void googleLoginFailed(int errorCode, String msg);
    }
}
