// Stand-in for the AppsFlyer SDK's consent value: holds the two consent answers it is given.
package com.appsflyer;

public class AppsFlyerConsent {
    public final boolean hasConsentForDataUsage;
    public final boolean hasConsentForAdsPersonalization;

    private AppsFlyerConsent(boolean dataUsage, boolean adsPersonalization) {
        hasConsentForDataUsage = dataUsage;
        hasConsentForAdsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }
}
