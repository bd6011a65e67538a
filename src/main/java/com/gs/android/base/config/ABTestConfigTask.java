package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

/**
 * Fetches the login UI A/B settings into GameModel.loginABConfigData. On failure the default
 * instance (new UI, no test info) stays.
 */
public class ABTestConfigTask {
    private static final String TAG = "ABTestConfigTask";

    public void doGetABConfig(Context context) {
        NetworkUtil.execute(Host.loginHost, "/sdk/login/ui/abTest", null, new SimpleHttpCallback<LoginABConfigData>(LoginABConfigData.class) {
            @Override
            public void onRequestSuccess(LoginABConfigData data) {
                if (data != null) {
                    GameModel.loginABConfigData = data;
                }
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                LogUtils.e(TAG, "login ab config failed: " + code + " " + errorMsg);
            }
        });
    }
}
