package com.gs.android.base.net;

import android.content.Context;

import com.gs.android.base.utils.ResourceUtil;

import java.util.Collections;
import java.util.List;

/**
 * The server addresses the SDK calls. All of them derive from one setting, the string resource
 * gs_sdk_host (scheme, host and port, no trailing slash), read by init.
 */
public class Host {

    public static List<String> loginHost;
    public static List<String> baseHost;
    public static List<String> payHost;
    public static List<String> contractsConfigHost;
    public static List<String> contractsConfigHostV2;
    public static List<String> domainHost;

    public static String loginContractHost;
    public static String featureFlagsHost;
    public static String trackApmConfigHost;
    public static String trackApmReportHost;
    public static List<String> cloudStorageHost;
    public static String defaultUserAgreementUrl;
    public static String defaultUserPrivacyUrl;
    public static String officialPayServiceUrl;

    public static void init(Context context) {
        String host = ResourceUtil.getString(context, "gs_sdk_host");
        List<String> hosts = Collections.singletonList(host);
        loginHost = hosts;
        baseHost = hosts;
        payHost = hosts;
        contractsConfigHost = hosts;
        contractsConfigHostV2 = hosts;
        domainHost = hosts;
        loginContractHost = host;
        featureFlagsHost = host;
        trackApmConfigHost = host + NetPath.TRACK_APM_CONFIG;
        trackApmReportHost = host + NetPath.TRACK_APM_REPORT;
        cloudStorageHost = hosts;
        defaultUserAgreementUrl = host + "/userAgreement.html?type=3";
        defaultUserPrivacyUrl = host + "/userAgreement.html?type=4";
        officialPayServiceUrl = host + "/web/cashier";
    }
}
