package com.gs.android.base.net;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a form POST to path on the first of hosts (the others are tried on failure); the common
 * parameters and the sign are added by CommonParamsInterceptor.
 */
public class NetworkUtil {

    /**
     * The values are sent as the user typed them; only the quick login's caller (TouristLoginHelperV2)
     * hands them already encoded.
     */
    public static void execute(List<String> hosts, String path, Map<String, String> params, StringCallback callback) {
        execute(hosts, path, params, NetPath.QUICK_LOGIN.equals(path), callback);
    }

    /**
     * @param alreadyEncoded false when the values are plain text that still needs form encoding
     */
    public static void execute(List<String> hosts, String path, Map<String, String> params, boolean alreadyEncoded,
                               StringCallback callback) {
        Map<String, Object> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // a null value is not sent
                if (entry.getKey() != null && entry.getValue() != null) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
        }
        HttpClientUtils.doPost(hosts)
                .setRequestPath(path)
                .setProbePath(NetPath.CONFIG)
                .setAlreadyEncoded(alreadyEncoded)
                .setParams(values)
                .execute(callback);
    }
}
