package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

/**
 * Fetches the common config (push and bind-prompt intervals) into GameModel.commonSdkConfig. On
 * failure the instance made by GameModel.init stays, and its getters answer -1.
 */
public class CommonSDKConfigTask {
    private static final String TAG = "CommonSDKConfigTask";

    public void doGetConfig(Context context) {
        NetworkUtil.execute(Host.loginHost, "/sdk/overseas/config", null, new SimpleHttpCallback<CommonSdkConfig>(CommonSdkConfig.class) {
            @Override
            public void onRequestSuccess(CommonSdkConfig data) {
                if (data != null) {
                    GameModel.commonSdkConfig = data;
                }
                CollectionApi.simpleLogWithAction("common_config", true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                LogUtils.e(TAG, "common config failed: " + code + " " + errorMsg);
                CollectionApi.simpleLogWithAction("common_config", false, code, errorMsg);
            }
        });
    }
}
