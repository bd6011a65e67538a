package com.gs.android.base.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.locationlib.LocationMD5;

import java.util.UUID;

/**
 * Device and install identifiers sent with requests and tracking.
 */
public class HwIdHelper {

    private static final String KEY_INSTALL_ID = "gs_install_id";

    /**
     * MD5 hex of the device's ANDROID_ID; of the install id when the device gives none.
     */
    public static String getUdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = getInstallId();
        }
        return LocationMD5.hash(androidId);
    }

    /**
     * A random id made on the first call after install and kept from then on.
     */
    public static synchronized String getInstallId() {
        String installId = GameSpUtils.getInstance().getString(KEY_INSTALL_ID);
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            GameSpUtils.getInstance().putString(KEY_INSTALL_ID, installId);
        }
        return installId;
    }

    /**
     * The seed reported with the login start event: this install's id.
     */
    public static String getPlatformSeed() {
        return getInstallId();
    }
}
