package com.gs.android.dc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;
import com.gs.android.dc.api.APICallback;
import com.gs.android.dc.api.NetworkAPI;
import com.gs.android.dc.domain.model.DataParamsModel;
import com.gs.android.dc.utils.CommonTools;

import java.util.Map;

/**
 * Online-time heartbeat of the logged-in player. dCInit (after each login) starts it with the
 * player's ids; while the game is in front a heartbeat goes out at once and then every
 * HEARTBEAT_INTERVAL_MS; in the background it pauses; appDestroy and logout stop it.
 */
public class DataCollect {
    private static final String TAG = "DataCollect";
    private static final long HEARTBEAT_INTERVAL_MS = 60 * 1000L;

    private static final DataCollect INSTANCE = new DataCollect();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile DataParamsModel params;
    private volatile boolean online = true;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            DataParamsModel current = params;
            if (current == null || !online) {
                return;
            }
            sendHeartBeat(current);
            handler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
        }
    };

    private DataCollect() {
    }

    public static DataCollect getInstance() {
        return INSTANCE;
    }

    /**
     * May be called off the main thread (the login callback runs on a pool thread). An incomplete
     * model is refused and logged.
     */
    public void dCInit(Activity activity, DataParamsModel model) {
        String missing = CommonTools.getInstance().checkIntegrity(model);
        if (!TextUtils.isEmpty(missing)) {
            LogUtils.e(TAG, "dCInit refused: " + missing);
            return;
        }
        params = model;
        restart();
    }

    public void appOnline(Activity activity) {
        online = true;
        restart();
    }

    public void appOffline(Activity activity) {
        online = false;
        handler.removeCallbacks(beat);
    }

    public void appDestroy(Activity activity) {
        stop();
    }

    /**
     * Ends the heartbeat until the next dCInit.
     */
    void stop() {
        params = null;
        handler.removeCallbacks(beat);
    }

    private void restart() {
        handler.removeCallbacks(beat);
        if (params != null && online) {
            handler.post(beat);
        }
    }

    private void sendHeartBeat(DataParamsModel model) {
        // A fresh map each time: NetworkAPI adds the sign to the map it is given.
        Map<String, String> body = CommonTools.getInstance().params2BodyMap(model);
        new NetworkAPI().heartBeat(body, new APICallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG, "heartbeat ok");
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.e(TAG, "heartbeat failed: " + code + " " + message);
            }
        });
    }
}
