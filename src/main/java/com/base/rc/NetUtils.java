/*
 * Network checks for the report: whether a JVM-wide HTTP proxy is configured and whether a VPN
 * appears to be active. Each returns an empty string or false when its attribute code is
 * blacklisted or when anything throws.
 */
package com.base.rc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public class NetUtils {
    public static String getProxySet() {
        try {
            if (CollectorManager.getInstance().isInBlackList("1015")) { return ""; }
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            if (TextUtils.isEmpty(proxyHost)) {
                return "";
            } else {
                return proxyHost + ":" + (TextUtils.isEmpty(proxyPort) ? "0" : proxyPort);
            }
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    public static boolean getVpnSet(Context context) {
        try {
            if (CollectorManager.getInstance().isInBlackList("1013")) { return false; }
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork needs API 23, so older devices rely only on the interface scan
            // below.
            if (Build.VERSION.SDK_INT >= 23) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // If the active network reports transport type 4, the result is true. Otherwise
                // the interface scan decides.
                if (capabilities != null && capabilities.hasTransport(4)) {
                    return true;
                }
            }
            // Any interface whose name starts with "tun" or "ppp" counts, whether or not it is up.
            Iterator<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (networkInterfaces.hasNext()) {
                NetworkInterface networkInterface = networkInterfaces.next();
                if (networkInterface.getName().startsWith("tun") || networkInterface.getName().startsWith("ppp")) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }
}
