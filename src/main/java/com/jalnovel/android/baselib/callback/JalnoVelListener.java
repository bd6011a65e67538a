package com.jalnovel.android.baselib.callback;

import android.os.Bundle;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * The shell's general result listener: success with the result's values, a refusal (onFailed) or
 * an error (onError).
 */
public interface JalnoVelListener {
    void onSuccess(Bundle bundle);

    void onFailed(JalnoVelError error);

    void onError(JalnoVelError error);
}
