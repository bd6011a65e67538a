/*
 * Callback for when the user agrees to the agreement and privacy tip.
 */
package com.gs.android.base.interfaces;

public interface ILoginAgreementPrivacyPolicyTipCallback {
    void onAgree();
}
