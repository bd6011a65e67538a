package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * Told once the SDK has been initialised, or why it could not be.
 */
public interface InitListener {
    void onSuccess();

    void onFailed(JalnoVelError error);
}
