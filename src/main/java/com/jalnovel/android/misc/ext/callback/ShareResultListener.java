package com.jalnovel.android.misc.ext.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.SharePlatform;

/**
 * The result of one share on the given platform.
 */
public interface ShareResultListener {
    void onShareSuccess(SharePlatform platform, String result);

    void onShareFailure(SharePlatform platform, JalnoVelError error);
}
