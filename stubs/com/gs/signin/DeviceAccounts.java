// Stand-in for the device side of the sign-in providers (the Facebook, Twitter, Google and Apple apps/pages):
// who is signed in to each on this device, and whether the device can reach them.
package com.gs.signin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class DeviceAccounts {
    public static final String FACEBOOK = "facebook";
    public static final String TWITTER = "twitter";
    public static final String GOOGLE = "google";
    public static final String APPLE = "apple";

    private static final Map<String, String> accounts = new HashMap<>();

    private DeviceAccounts() {
    }

    /**
     * Signs {@code account} in to {@code provider} on this device; null signs out, and a sign-in is then
     * closed by the user (cancel). Before any call, the start's environment SIGNIN_FACEBOOK,
     * SIGNIN_TWITTER, SIGNIN_GOOGLE, SIGNIN_APPLE says who is signed in.
     */
    public static synchronized void signIn(String provider, String account) {
        accounts.put(provider, account);
    }

    public static synchronized String account(String provider) {
        if (accounts.containsKey(provider)) {
            return accounts.get(provider);
        }
        String env = System.getenv("SIGNIN_" + provider.toUpperCase());
        return env == null || env.isEmpty() ? null : env;
    }

    /** The token a provider hands out for an account: the same account always gets the same token. */
    public static String token(String provider, String account, String kind) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((provider + ":" + kind + ":" + account).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                sb.append(String.format("%02x", d[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A provider can be reached only with a connected network. */
    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
