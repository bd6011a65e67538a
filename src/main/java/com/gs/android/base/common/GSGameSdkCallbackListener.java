package com.gs.android.base.common;

import android.os.Bundle;

/**
 * Result of an SDK request made for the game (cloud archives): a failure is the server's refusal,
 * an error is a request that did not complete.
 */
public interface GSGameSdkCallbackListener {

    void onSuccess(Bundle bundle);

    void onFailed(GSGameSdkError error);

    void onError(GSGameSdkError error);
}
