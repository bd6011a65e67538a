package com.gs.android.base.service;

/**
 * Result of the Play licence check that gates login.
 */
public interface ILicenseCheckerCallback {

    /**
     * The licence server granted access; signatureData is the signed answer sent on with login.
     */
    void allow(int policyReason, String signatureData);

    void dontAllow(int policyReason);

    void applicationError(int errorCode);
}
