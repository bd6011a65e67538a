package com.gs.android.base.agreement;

/**
 * One user's acceptance of the user agreement, kept as a JSON list in SimpleDataModel
 * (agreement_data).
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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
