// Stand-in for the Google Play Licensing library's LicenseCheckerCallback (com.google.android.vending.licensing).
package com.google.android.vending.licensing;

/**
 * Receives the licence server's answer.
 */
public interface LicenseCheckerCallback {

    /**
     * The server granted access; signedData is its signed answer.
     */
    void allow(int reason, String signedData);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
