// Stand-in for Google Sign-In's GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String serverAuthCode;
    private final String idToken;

    GoogleSignInAccount(String serverAuthCode, String idToken) {
        this.serverAuthCode = serverAuthCode;
        this.idToken = idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getIdToken() {
        return idToken;
    }
}
