package com.gs.android.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Fetches the SDK config into GameModel.sdkConfig and caches it; the cached copy is used when the
 * request fails.
 */
public class SDKConfigTask {
    private static final String TAG = "SDKConfigTask";

    public void doGetConfig(final Context context) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/config", null, new SimpleHttpCallback<SDKConfig>(SDKConfig.class) {
            @Override
            public void onRequestSuccess(SDKConfig data) {
                if (data == null) {
                    loadCachedConfig(context);
                    return;
                }
                SDKConfig config = withDefaults(context, data);
                GameModel.sdkConfig = config;
                new SimpleDataModel(context).saveSDKConfig(JsonUtils.toJson(config));
                CollectionApi.simpleLogWithAction("config", true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                LogUtils.e(TAG, "config failed: " + code + " " + errorMsg);
                CollectionApi.simpleLogWithAction("config", false, code, errorMsg);
                loadCachedConfig(context);
            }
        });
    }

    private static void loadCachedConfig(Context context) {
        String cache = new SimpleDataModel(context).getSDKConfig();
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        try {
            SDKConfig cached = JsonUtils.fromJson(cache, SDKConfig.class);
            if (cached != null) {
                GameModel.sdkConfig = withDefaults(context, cached);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "cached config unreadable: " + e.getMessage());
        }
    }

    /**
     * A parsed SDKConfig skips its constructor, so absent keys are null there. This copies every
     * value the payload set onto a constructor-built instance, keeping its defaults for the rest.
     */
    private static SDKConfig withDefaults(Context context, SDKConfig data) {
        SDKConfig config = new SDKConfig(context);
        for (Field field : SDKConfig.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(data);
                if (value != null) {
                    field.set(config, value);
                }
            } catch (IllegalAccessException e) {
                LogUtils.e(TAG, "config field " + field.getName() + ": " + e.getMessage());
            }
        }
        return config;
    }
}
