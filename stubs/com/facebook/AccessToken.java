// Stands in for the Facebook Android SDK's com.facebook.AccessToken: the signed-in user's token;
// none here until a Facebook login sets one.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private long expiresAt;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
