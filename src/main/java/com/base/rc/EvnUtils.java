package com.base.rc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Environment checks for the collector report: root, an active call, the vendor ROM, a
 * virtual-space container and an emulator. Each only reports; a failure reads as false or "".
 */
public class EvnUtils {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/.ext/su", "/system/sd/xbin/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
    };

    /**
     * A test-keys build or an su binary on one of the usual paths.
     */
    public static boolean isDeviceRooted() {
        try {
            String tags = Build.TAGS;
            if (tags != null && tags.contains("test-keys")) {
                return true;
            }
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * The audio mode shows a phone or VoIP call in progress.
     */
    public static boolean isCallActive(Context context) {
        if (context == null) {
            return false;
        }
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return false;
            }
            int mode = audioManager.getMode();
            return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * The vendor ROM named by its own system property, else the lowercased manufacturer.
     */
    public static String getRomType() {
        String[][] roms = {
                {"ro.miui.ui.version.name", "miui"},
                {"ro.build.version.emui", "emui"},
                {"ro.build.version.magic", "magicos"},
                {"ro.build.version.opporom", "coloros"},
                {"ro.vivo.os.version", "funtouch"},
                {"ro.flyme.published", "flyme"},
                {"ro.build.version.oneui", "oneui"}
        };
        for (String[] rom : roms) {
            String value = getSystemProperty(rom[0]);
            if (value != null && !value.isEmpty()) {
                return rom[1];
            }
        }
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ROOT);
    }

    /**
     * More than one installed app's base.apk mapped into this process, as a container that
     * hosts the game inside its own app does.
     */
    public static boolean isRunningOnVirtualSpace() {
        BufferedReader reader = null;
        try {
            File maps = new File("/proc/self/maps");
            if (!maps.canRead()) {
                return false;
            }
            Set<String> apks = new HashSet<>();
            reader = new BufferedReader(new FileReader(maps));
            String line;
            while ((line = reader.readLine()) != null) {
                int start = line.indexOf("/data/app/");
                if (start >= 0 && line.endsWith("/base.apk")) {
                    apks.add(line.substring(start));
                }
            }
            return apks.size() > 1;
        } catch (Throwable e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Build fields that emulator images carry.
     */
    public static boolean isRunningOnEmulator() {
        try {
            String fingerprint = lower(Build.FINGERPRINT);
            String model = lower(Build.MODEL);
            String hardware = lower(Build.HARDWARE);
            String product = lower(Build.PRODUCT);
            return fingerprint.startsWith("generic")
                    || fingerprint.contains("emulator")
                    || model.contains("google_sdk")
                    || model.contains("emulator")
                    || model.contains("android sdk built for")
                    || lower(Build.MANUFACTURER).contains("genymotion")
                    || hardware.contains("goldfish")
                    || hardware.contains("ranchu")
                    || product.startsWith("sdk")
                    || product.contains("emulator");
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }
}
