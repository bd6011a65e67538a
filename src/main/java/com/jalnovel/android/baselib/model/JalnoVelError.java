package com.jalnovel.android.baselib.model;

/**
 * An error handed to the game's listeners: the code and message of the SDK result it stands for.
 */
public class JalnoVelError {

    private final int errorCode;

    private final String errorMessage;

    public JalnoVelError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
