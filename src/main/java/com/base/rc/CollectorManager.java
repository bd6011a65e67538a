/*
 * A process-wide singleton that holds collection switches and lists. It builds a JSON snapshot of
 * app, device, network and emulator facts from the other collectors, then reports it encrypted
 * through Track. Configure it with setEnable, setBlackList, setPkgList and setAppStoreCheckEnable
 * before calling report, because report does nothing while enable is false. The getters in this
 * package read the blacklist each time they run, so a change applies to the next report. The JSON
 * is encrypted with a key cut from the device UDID, so nothing is sent when the UDID has 16
 * characters or fewer.
 */
package com.base.rc;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.device.AESTools;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;

import java.util.HashMap;

import org.json.JSONObject;

public class CollectorManager {

    private static CollectorManager instance;
    /**
     * Trigger codes passed down to getContent. Only "1" (SDK) adds the installed-package entry.
     */
    public static final String TRIGGER_FROM_SDK = "1";
    public static final String TRIGGER_FROM_GAME = "2";

    /**
     * The instance is created lazily. The method is synchronized, so concurrent first calls share
     * one instance.
     */
    public static synchronized CollectorManager getInstance() {
        if (instance == null) {
            instance = new CollectorManager();
        }
        return instance;
    }

    private CollectorManager() {
    }

    /**
     * Reporting stays off until setEnable(true). The app store check used by EmuUtils.isArm is on
     * by default.
     */
    private boolean enable = false;
    private boolean enableAppStoreCheck = true;
    /**
     * A comma-separated list of attribute codes whose collection is skipped. An empty or null list
     * skips nothing.
     */
    private String blackList = "";
    /**
     * Comma-separated package names that are checked for installation on SDK-triggered reports.
     */
    private String pkgList = "";

    public void setAppStoreCheckEnable(boolean enable) {
        enableAppStoreCheck = enable;
    }

    public boolean isAppStoreCheckEnable() {
        return enableAppStoreCheck;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }

    public void setPkgList(String v) {
        pkgList = v;
    }

    /**
     * Splits blackList on commas and compares the trimmed entries, so the list "1001, 1005"
     * matches "1005". A null attrnum throws inside the try and yields false.
     */
    public boolean isInBlackList(String attrnum) {
        try {
            if (blackList != null && blackList.isEmpty() == false) {
                for (String num : blackList.split(",")) {
                    if (num.trim().equals(attrnum.trim())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * Fields are filled in order. One catch covers the whole block, so a collector that throws
     * stops the remaining puts, and the partly filled object is returned.
     */
    public JSONObject getContent(Context context, String triggerFrom) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_name", ApkUtils.getAppName(context));
            jsonObject.put("package_name", ApkUtils.getPackageName(context));
            jsonObject.put("app_version_name", ApkUtils.getVersionName(context));
            jsonObject.put("app_version_code", ApkUtils.getVersionCode(context));
            jsonObject.put("apk_path", ApkUtils.getApkPath(context));
            jsonObject.put("app_signature", ApkUtils.getApkSignature(context));
            jsonObject.put("app_sandbox_path", ApkUtils.getFilePath(context));
            jsonObject.put("brand", SystemUtils.getBrand());
            jsonObject.put("model", SystemUtils.getModel());
            jsonObject.put("manufacturer", SystemUtils.getManufacturer());
            jsonObject.put("product", SystemUtils.getProduct());
            jsonObject.put("is_root", EvnUtils.isDeviceRooted());
            jsonObject.put("vpn_set", NetUtils.getVpnSet(context));
            jsonObject.put("is_calling", EvnUtils.isCallActive(context));
            jsonObject.put("is_proxy", NetUtils.getProxySet());
            jsonObject.put("is_emulator", EmuUtils.isEmulator(context));
            jsonObject.put("is_x86_emulator", EmuUtils.isX86());
            jsonObject.put("is_arm_emulator", EmuUtils.isArm(context));
            jsonObject.put("rom_type", EvnUtils.getRomType());

            // "al:" 记录pkgList中各包是否已安装
            if (!TextUtils.isEmpty(pkgList) && "1".equalsIgnoreCase(triggerFrom)) {
                String[] pkgs = pkgList.split(",");
                StringBuilder sb = new StringBuilder();
                for (String pkg : pkgs) {
                    if (!TextUtils.isEmpty(pkg)) {
                        boolean installed = EmuUtils.isPackageInstalled(context, pkg);
                        sb.append(pkg).append(":").append(installed ? "1" : "0").append(";");
                    }
                }
                // 去掉最后一个分号
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ';') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                jsonObject.put("al:", sb.toString());
            }
        } catch (Throwable e) {
            // ignore
        }

        return jsonObject;
    }

    public void report(Context context) {
        report(context, null, TRIGGER_FROM_SDK);
    }

    /**
     * Game-triggered report. The caller's map is filled in place with data and is_emu, so it
     * changes after the call.
     */
    public void report(Context context, HashMap<String, String> hashMap) {
        report(context, hashMap, TRIGGER_FROM_GAME);
    }

    public void report(Context context, HashMap<String, String> hashMap, String triggerFrom) {
        if (!enable) return;
        try {
            if (context == null) {
                return;
            }
            // A null map is replaced so the encrypted payload can still be attached.
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            String udid = DeviceUtil.getInstance().getUdid();
            String content = getContent(context, triggerFrom).toString();
            // The AES key is the UDID's first 16 characters, and the check requires more than 16.
            // With a shorter or empty UDID, the event is dropped without any signal.
            if (!TextUtils.isEmpty(udid) && udid.length() > 16) {
                content = AESTools.getInstance(udid.substring(0, 16)).encrypt(content);
                hashMap.put("data", content);
                // is_emu is sent in clear next to the encrypted data, and it calls isEmulator a
                // second time.
                hashMap.put("is_emu", String.valueOf(EmuUtils.isEmulator(context)));
                Track.getInstance().reportProductEvent("tech_log_rc", "tech_log_rc", hashMap);
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
