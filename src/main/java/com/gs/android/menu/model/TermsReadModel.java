package com.gs.android.menu.model;

/**
 * The older "terms read" record kept as JSON in SimpleDataModel (agree_terms_result): whether the
 * game terms were accepted, and their version at that time.
 */
public class TermsReadModel {

    private boolean read;

    private String termsVersion;

    public boolean isRead() {
        return read;
    }

    public String getTermsVersion() {
        return termsVersion;
    }
}
