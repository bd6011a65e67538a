package com.gs.android.base.common;

public class GSGameSdkError {

    private final int code;
    private final String errorMessage;

    public GSGameSdkError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
