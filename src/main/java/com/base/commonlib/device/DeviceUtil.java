package com.base.commonlib.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Device identifiers and facts for the SDK: a udid made once and kept in preferences, a bdid
 * derived from it, the app's signing digest, and whether the device is an x86 simulator.
 */
public class DeviceUtil {

    private static final String SP_NAME = "base_device_info";
    private static final String KEY_UDID = "udid";

    private static volatile DeviceUtil INSTANCE;

    private Context mContext;
    private String mUdid;
    private String mBdid;
    private String mApkSign;

    private DeviceUtil() {
    }

    public static DeviceUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Application application) {
        if (application != null) {
            mContext = application.getApplicationContext();
        }
    }

    /**
     * The app key plays no part in the device values; the call sets the context like init(app).
     */
    public void init(Application application, String appKey) {
        init(application);
    }

    /**
     * 32 hex characters, made once per install and kept in preferences. Empty before init.
     */
    public synchronized String getUdid() {
        if (!TextUtils.isEmpty(mUdid)) {
            return mUdid;
        }
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String udid = sp.getString(KEY_UDID, "");
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UDID, udid).apply();
        }
        mUdid = udid;
        return mUdid;
    }

    /**
     * MD5 hex of the Android id joined with the udid, so it is as stable as the udid. Empty
     * before init.
     */
    public synchronized String getBdid() {
        if (!TextUtils.isEmpty(mBdid)) {
            return mBdid;
        }
        String udid = getUdid();
        if (TextUtils.isEmpty(udid)) {
            return "";
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            // ignore
        }
        mBdid = md5Hex(((androidId == null ? "" : androidId) + udid)
                .getBytes(Charset.forName("UTF-8")));
        return mBdid;
    }

    /**
     * MD5 hex of the app's first signing certificate, read from PackageManager. CACHE reads it
     * once and keeps it. Empty before init or when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public synchronized String getAPKSign(ValueType type) {
        if (type == ValueType.CACHE && mApkSign != null) {
            return mApkSign;
        }
        if (mContext == null) {
            return "";
        }
        String sign = "";
        try {
            PackageInfo info = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                sign = md5Hex(signatures[0].toByteArray());
            }
        } catch (Throwable e) {
            StringUtils.log("getAPKSign failed: " + e.getMessage());
        }
        mApkSign = sign;
        return sign;
    }

    /**
     * True when the device's main ABI is x86 or x86_64, as on emulator images.
     */
    public boolean isSimulator() {
        String[] abis = Build.SUPPORTED_ABIS;
        String abi = (abis != null && abis.length > 0) ? abis[0] : null;
        return abi != null && abi.startsWith("x86");
    }

    private static String md5Hex(byte[] data) {
        try {
            return StringUtils.byteArrToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }
}
