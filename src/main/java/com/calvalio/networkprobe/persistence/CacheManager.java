package com.calvalio.networkprobe.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last probe config (the server's "configs" array) across runs.
 */
public class CacheManager {
    private static final String PREFS = "gsc_network_probe";
    private static final String KEY_CONFIGS = "configs";

    public static void updateConfig(Context context, String configsJsonArray) {
        prefs(context).edit().putString(KEY_CONFIGS, configsJsonArray).apply();
    }

    /**
     * The addresses of the cached config, in order; entries without a "host" are skipped.
     */
    public static List<AddressBean> getProbeAddresses(Context context) {
        List<AddressBean> addresses = new ArrayList<>();
        String configs = prefs(context).getString(KEY_CONFIGS, "");
        if (TextUtils.isEmpty(configs)) {
            return addresses;
        }
        try {
            JSONArray array = new JSONArray(configs);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                String host = item == null ? "" : item.optString("host");
                if (!TextUtils.isEmpty(host)) {
                    addresses.add(new AddressBean(host));
                }
            }
        } catch (JSONException e) {
            LogUtil.e("CacheManager", "bad config: " + e.getMessage());
        }
        return addresses;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
