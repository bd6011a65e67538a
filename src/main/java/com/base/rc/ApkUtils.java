/*
 * Static getters that read the host app's identity from a Context: its label, package name,
 * version name and code, APK path, files directory and signature. Each getter first asks
 * CollectorManager whether its attribute code is blacklisted. When the code is blacklisted, or the
 * context is null, the getter returns an empty string or 0 without reading anything, so getContent
 * still gets a placeholder value for that field.
 */
package com.base.rc;

import android.content.Context;
import android.util.Log;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;

import java.io.File;

public class ApkUtils {

    // 获取apk名称
    public static String getAppName(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1001")) { return ""; }
        if (context == null) {
            return "";
        }
        // labelRes is 0 when the label was given as a literal string rather than a resource. In
        // that case the nonLocalizedLabel is used, and an empty string is returned when that is
        // null too.
        int labelRes = context.getApplicationInfo().labelRes;
        if (labelRes == 0) {
            CharSequence label = context.getApplicationInfo().nonLocalizedLabel;
            return label == null ? "" : label.toString();
        }
        return context.getString(labelRes);
    }

    // 获取包名
    public static String getPackageName(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1004")) { return ""; }
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

    // 获取版本名称
    public static String getVersionName(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1002")) { return ""; }
        if (context == null) {
            return "";
        }
        // getPackageInfo throws for a package it cannot find. Any exception here is printed, and
        // the method falls through to the empty string below.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取版本码
    public static int getVersionCode(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1003")) { return 0; }
        if (context == null) {
            return 0;
        }
        // The same lookup as getVersionName. A failure prints the stack trace and yields 0, which
        // callers cannot tell apart from the blacklisted or null-context result.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 获取apk 路径
    public static String getApkPath(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1005")) { return ""; }
        if (context == null) {
            return "";
        }
        // The file is opened only to log its size. The returned value is the raw sourceDir whether
        // or not the file exists.
        File file = new File(context.getApplicationInfo().sourceDir);
        if (file.exists()) {
            long size = file.length();
           Log.e("TAG", "APK Size：" + size);
        }
        return context.getApplicationInfo().sourceDir;
    }

    // 获取文件沙箱路径
    public static String getFilePath(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1007")) { return ""; }
        if (context == null) {
            return "";
        }
        return context.getFilesDir().getAbsolutePath();
    }

    // 获取签名
    public static String getApkSignature(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1006")) { return ""; }
        if (context == null) {
            return "";
        }
        // The context is only null-checked here. The signature itself comes from DeviceUtil with
        // ValueType.CACHE and does not use the context.
        return DeviceUtil.getInstance().getAPKSign(ValueType.CACHE);
    }
}
