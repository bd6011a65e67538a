package com.gs.android.base.agreement;

/**
 * Which agreement version a user (uid) has read; kept as a JSON list in SimpleDataModel.
 */
public class AgreementReadModel {

    private String uid;
    private String agreementVersion;
    private boolean read;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
