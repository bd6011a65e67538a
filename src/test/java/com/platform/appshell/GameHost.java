package com.platform.appshell;

import android.util.Log;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.InitListener;

/** The Unity game's part: the calls its scripts make into the bridge. */
final class GameHost {
    private static final String TAG = "GameHost";

    private GameHost() {
    }

    /** "init" first makes the game's own init call with a listener that logs, then asks as for any api. */
    static void call(AppDriver driver, String api, String json) {
        if ("init".equals(api)) {
            GhostSdkApi.init(driver.front(), new InitListener() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "init onSuccess");
                }

                @Override
                public void onFailed(JalnoVelError error) {
                    Log.i(TAG, "init onFailed " + (error == null ? "" : error.getErrorCode() + " " + error.getErrorMessage()));
                }
            });
        }
        GhostSdkApi.AndroidApi(api, json);
    }
}
