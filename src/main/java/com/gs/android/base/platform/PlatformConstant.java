/*
 * Defines the channel-package identifier strings and the SDK version string. Each identifier is a
 * lowercase "global_" prefix and a numeric group, optionally followed by a distribution-channel
 * suffix.
 */
package com.gs.android.base.platform;

public class PlatformConstant {
    //渠道包
    public static final String SDK_TYPE_GLOBAL_9966_ONE_STORE = "global_9966_onestore";
    public static final String SDK_TYPE_GLOBAL_8877_OFFICIAL = "global_8877_official";
    public static final String SDK_TYPE_GLOBAL_0914_OFFICIAL = "global_0914_official";
    public static final String SDK_TYPE_GLOBAL_8877_MY_CARD = "global_8877_mycard";
    public static final String SDK_TYPE_GLOBAL_8877_HUA_WEI = "global_8877_huawei";
    public static final String SDK_TYPE_GLOBAL_9626_ONE_STORE = "global_9626_onestore";
    public static final String SDK_TYPE_GLOBAL_9626_OFFICIAL = "global_9626_official";
    public static final String SDK_TYPE_GLOBAL_9626_QOO_APP = "global_9626_qooapp";
    /**
     * The four identifiers without a suffix name only the numeric group. Comparisons against any
     * of these constants need the exact lowercase text.
     */
    public static final String SDK_TYPE_GLOBAL_0914 = "global_0914";
    public static final String SDK_TYPE_GLOBAL_8877 = "global_8877";
    public static final String SDK_TYPE_GLOBAL_9966 = "global_9966";
    public static final String SDK_TYPE_GLOBAL_9626 = "global_9626";
    public static final String SDK_TYPE_GLOBAL_8877_ONE_STORE = "global_8877_onestore";

    //這裡是sdk版本號
    public static String getSdkVersion() {
        // A literal is returned on every call, so changing the reported version means editing this
        // line.
        return "4.2.5";
    }
}
