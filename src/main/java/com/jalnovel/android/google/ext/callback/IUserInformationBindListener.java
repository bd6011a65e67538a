package com.jalnovel.android.google.ext.callback;

/**
 * Told when the user-information binding screen has been closed.
 */
public interface IUserInformationBindListener {
    void onBindInfoViewClosed();
}
