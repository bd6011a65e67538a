package com.gs.android.base.common;

import android.os.Bundle;

public interface GameSdkCallbackListener {

    void onSuccess(Bundle bundle);
}
