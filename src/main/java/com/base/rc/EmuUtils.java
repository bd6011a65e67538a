/*
 * Emulator and virtual-environment checks built on DeviceUtil, EvnUtils and installed-package
 * lookups. isEmulator ORs the separate checks together. isArm also flags a device whose brand is
 * in a fixed brand-to-app-store table when none of that brand's store packages is installed. The
 * checks with a blacklist code return false when that code is blacklisted. isPackageInstalled
 * returns false when AttriBlackHelper reports attribute 243.
 */
package com.base.rc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;

public class EmuUtils {
    /**
     * Keys are lowercase brand names. Each value is one package or a comma-separated list, and any
     * one installed package counts as the store being present.
     */
    private static final HashMap<String, String> appStores = new HashMap<>();

    static {
        appStores.put("google", "com.android.vending");
        appStores.put("huawei", "com.huawei.appmarket");
        appStores.put("honor", "com.huawei.appmarket,com.hihonor.appmarket");
        appStores.put("xiaomi", "com.xiaomi.market");
        appStores.put("redmi", "com.xiaomi.market");
        appStores.put("oppo", "com.heytap.market,com.heytap.openid");
        appStores.put("vivo", "com.bbk.appstore");
        appStores.put("samsung", "com.sec.android.app.samsungapps");
        appStores.put("meizu", "com.meizu.mstore");
        appStores.put("360", "com.qihoo.appstore");
        appStores.put("lenovo", "com.lenovo.leos.appstore");
        appStores.put("zte", "com.zte.market");
        appStores.put("oneplus", "com.heytap.market,com.heytap.openid");
        appStores.put("realme", "com.heytap.market,com.heytap.openid");
    }

    public static boolean isX86() {
        if (CollectorManager.getInstance().isInBlackList("1017")) {
            return false;
        }
        return DeviceUtil.getInstance().isSimulator();
    }

    /**
     * Returns false whenever isX86 is true, so the x86 and arm flags are never both set.
     * Virtual-space or emulator detection returns true before the app store step. Example: brand
     * "OPPO" maps to two packages; if either is installed the result is false, and if neither is,
     * true. A brand missing from the table, or any exception, gives false.
     */
    public static boolean isArm(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1018")) {
            return false;
        }
        if (isX86()) {
            return false;
        }
        if (EvnUtils.isRunningOnVirtualSpace()) {
            return true;
        }
        if (EvnUtils.isRunningOnEmulator()) {
            return true;
        }
        // With the app store check disabled, only the two EvnUtils checks above can make this
        // true.
        if (!CollectorManager.getInstance().isAppStoreCheckEnable()) {
            return false;
        }
        try {
            // The root locale is used for lowercasing so the brand matches the map keys, e.g.
            // "Xiaomi" becomes "xiaomi".
            String brand = SystemUtils.getBrand().toLowerCase(Locale.ROOT);
            if (appStores.containsKey(brand) && !TextUtils.isEmpty(appStores.get(brand))) {
                if (appStores.get(brand).contains(",")) {
                    String[] packages = appStores.get(brand).split(",");
                    for (String pkg : packages) {
                        if (isPackageInstalled(context, pkg)) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    return !isPackageInstalled(context, appStores.get(brand));
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * Any lookup failure, such as an unknown package, is read as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        if (AttriBlackHelper.isAttriInBlack(243)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * 检查是否为模拟器（综合多项检测）
     * @return true：模拟器环境，false：非模拟器环境
     */
    public static boolean isEmulator(Context context) {
        if (CollectorManager.getInstance().isInBlackList("1016")) {
            return false;
        }
        // Evaluated left to right with short-circuiting. isArm repeats isX86 and both EvnUtils
        // checks, so once the earlier terms are false, only its app store step adds anything.
        return isX86() || EvnUtils.isRunningOnVirtualSpace() || EvnUtils.isRunningOnEmulator() || isArm(context);
    }
}
