package com.gs.android.pushauthlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gs.android.base.utils.LogUtils;

/**
 * Opens the system notification settings of this app.
 */
public class PushAuthDialogUtils {
    private static final String TAG = "PushAuthDialogUtils";

    public static void goToSystemSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // no notification settings screen: fall back to the app's details page
            LogUtils.d(TAG, "notification settings not available: " + e);
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(details);
        }
    }
}
