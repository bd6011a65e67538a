package com.gs.android.ad;

import android.app.Activity;
import android.content.Context;

import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.firebaselib.FirebaseHelper;

import java.util.Map;

/**
 * Single entry from the SDK to the attribution (AppsFlyer) and analytics (Firebase) helpers.
 */
public class AdHelper {

    public static void init(Activity activity) {
        AFHelper.afInit(activity);
        FirebaseHelper.init(activity);
    }

    public static void createRole(Context context) {
        appsflyerTrackEvent(context, "create_role", null);
        firebaseTrackEvent(context, "create_role", null);
    }

    public static void startPay(Context context) {
        appsflyerTrackEvent(context, "start_pay", null);
        firebaseTrackEvent(context, "start_pay", null);
    }

    public static void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AFHelper.trackEvent(context, eventName, eventValues);
    }

    public static void firebaseTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        FirebaseHelper.trackEvent(context, eventName, eventValues);
    }
}
