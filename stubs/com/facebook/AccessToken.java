// Stand-in for the Facebook SDK's AccessToken: the token of the user signed in through LoginManager.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The stand-in's tokens carry no expiry date. */
    public boolean isExpired() {
        return false;
    }

    public String getToken() {
        return token;
    }
}
