/*
 * Fetches remote feature-flag key/value pairs with a GET request and answers lookups from them,
 * with a disk-cached copy of the last server response that had a data map as a fallback. The
 * constructor reads the disk cache once into featureMapCache. init replaces the live featureMap
 * when the server, or after a failure the disk cache, yields a non-empty map. Lookups use the live
 * map whenever it is non-empty and otherwise use the construction-time snapshot. The caller's
 * OnFinish listener is posted through HttpUtils.runOnUiThread from the request's onFinish.
 */
package com.base.featureflag;

import android.app.Application;
import android.text.TextUtils;

import com.base.cachelib.CacheHelper;
import com.base.commonlib.device.DeviceUtil;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.utils.HttpUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

/**
 * @Description:  feature flag开关
 */
public class FeatureFlagsAPI {
    /**
     * getInstance creates this lazily. The constructor is public, so other instances can also
     * exist, each with its own maps.
     */
    private static FeatureFlagsAPI INSTANCE;
    private Map<String, String> featureMap = new HashMap<>();
    /**
     * This snapshot of the disk cache is taken once in the constructor and init never refreshes
     * it. A response saved during this run therefore only shows up in a later instance.
     */
    private Map<String, String> featureMapCache = new HashMap<>();
    private String gameId;
    private OnFinish onFinish;

    public FeatureFlagsAPI() {
        featureMapCache = getCache();
    }

    public static FeatureFlagsAPI getInstance() {
        // Locking on the class makes concurrent first calls create a single instance.
        synchronized (FeatureFlagsAPI.class) {
            if (INSTANCE == null) {
                INSTANCE = new FeatureFlagsAPI();
            }
        }
        return INSTANCE;
    }


    public void init(Application application, String baseUrl,String path,String serviceId, String deviceBrand, String deviceModel, String osVersion,String userId, String gameId, String channelId, String productId, String sdkVersion, OnFinish listener) {
        // A null application throws IllegalArgumentException before any request is built.
        checkParams(application);
        DeviceUtil.getInstance().init(application);
        Map<String, Object> params = new HashMap<>();
        // A fresh UUID gives every fetch its own requestId. serviceId is sent under the deviceId
        // key.
        params.put("requestId", UUID.randomUUID().toString());
        params.put("userId",userId);
        params.put("deviceId", serviceId);
        params.put("gameId",gameId);
        params.put("channelId",channelId);
        params.put("sdkVersion",sdkVersion);
        params.put("deviceBrand", deviceBrand);
        params.put("deviceModel", deviceModel);
        params.put("os", "android");
        params.put("productId", productId);
        params.put("osVersion", osVersion);

        HttpClientUtils.doGet(baseUrl)
                .setRequestPath(path)
                .setParams(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String response) {
                        super.onSuccess(request, response);
                        if (!TextUtils.isEmpty(response)) {
                            FeatureResponse featureResponse = null;
                            try {
                                // A malformed body is swallowed here and leaves featureResponse
                                // null, which sends control to the disk-cache branch below.
                                featureResponse = new Gson().fromJson(response, FeatureResponse.class);
                            } catch (Exception e) {

                            }
                            Map<String, String> data = new HashMap<>();
                            if (featureResponse != null) {
                                //缓存
                                if (featureResponse.getData() != null && featureResponse.getData().getDataMap() != null) {
                                    data = featureResponse.getData().getDataMap();
                                    // The raw response is saved before the emptiness check. A
                                    // reply with an empty data map therefore still replaces the
                                    // disk cache, while featureMap stays as it was.
                                    saveConfig(response);

                                    if (data == null || data.isEmpty()) {
                                        return;
                                    }
                                    // clear followed by putAll keeps the same map object, so a
                                    // reference already returned by getAllFeature sees the new
                                    // values.
                                    featureMap.clear();
                                    featureMap.putAll(data);
                                } else {
                                    // A parsed response without data or dataMap neither saves
                                    // anything nor falls back to the cache.
                                    return;
                                }
                            } else {
                                String cache = getConfig();
                                if (!TextUtils.isEmpty(cache)) {
                                    // When the body did not parse, the last saved response is used
                                    // instead, if there is one.
                                    FeatureResponse cacheResponse = new Gson().fromJson(cache, FeatureResponse.class);

                                    if (cacheResponse.getData() != null && cacheResponse.getData().getDataMap() != null) {
                                        data = cacheResponse.getData().getDataMap();

                                        if (data == null || data.isEmpty()) {
                                            return;
                                        }
                                        featureMap.clear();
                                        featureMap.putAll(data);
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException error) {
                        super.onError(request, error);
                        // A transport error gets the same fallback. A missing or empty cache
                        // leaves featureMap as it was.
                        String cache = getConfig();
                        if (!TextUtils.isEmpty(cache)) {
                            FeatureResponse featureResponse = new Gson().fromJson(cache, FeatureResponse.class);
                            Map<String, String> data = new HashMap<>();
                            if (featureResponse.getData() != null && featureResponse.getData().getDataMap() != null) {
                                data = featureResponse.getData().getDataMap();
                                if (data == null || data.isEmpty()) {
                                    return;
                                }
                                featureMap.clear();
                                featureMap.putAll(data);
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The listener is posted through HttpUtils.runOnUiThread. It is captured
                        // from this init call and is not stored in a field.
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Returns an empty map rather than null when nothing is cached or the cached JSON has no data
     * map.
     */
    private Map<String, String> getCache() {
        String cache = getConfig();
        if (!TextUtils.isEmpty(cache)) {
            FeatureResponse featureResponse = new Gson().fromJson(cache, FeatureResponse.class);
            if (featureResponse.getData() != null && featureResponse.getData().getDataMap() != null) {
                return featureResponse.getData().getDataMap();
            } else {
                return new HashMap<>();
            }
        } else {
            return new HashMap<>();
        }
    }

    private void checkParams(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("param Application is null");
        }
    }

    private void saveConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }

        try {
            // An expiry of -1L is passed to CacheHelper, and any storage failure is ignored.
            CacheHelper.getInstance().putDiskCache(Constants.FEATURE_FLAG_CONFIG, config, -1L, null);
        } catch (Throwable ex) {

        }
    }

    private String getConfig() {
        try {
            // Any read failure yields an empty string, which callers treat as no cache.
            return CacheHelper.getInstance().getDiskCache(Constants.FEATURE_FLAG_CONFIG, String.class);
        } catch (Throwable ex) {

        }
        return "";
    }

    public String getFeatureFlagByKey(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Example: featureMap is empty and featureMapCache is {"sound":"on"}, so key "sound"
        // returns "on" and key "music" returns defaultValue. Once init fills featureMap, the
        // snapshot is ignored entirely, even for keys only the snapshot holds.
        if (featureMap == null || featureMap.isEmpty()) {
            if (featureMapCache == null || featureMapCache.isEmpty()) {
                return defaultValue;
            }
            if (featureMapCache.get(key) == null) {
                return defaultValue;
            }
            return featureMapCache.get(key);
        } else {
            if (featureMap.get(key) == null) {
                return defaultValue;
            }
            return featureMap.get(key);
        }
    }

    /**
     * Reads only the construction-time snapshot and ignores whatever init fetched.
     */
    public String getCacheFeatureFlagByKey(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (featureMapCache == null || featureMapCache.isEmpty()) {
            return defaultValue;
        }
        if (featureMapCache.get(key) == null) {
            return defaultValue;
        }
        return featureMapCache.get(key);
    }

    public interface OnFinish {
        void onFinish();
    }

    /**
     * Returns the live map itself when it is non-empty, so edits by the caller change later
     * lookups. Otherwise it re-parses the disk cache and returns null when there is nothing
     * usable.
     */
    public Map<String, String> getAllFeature() {
        if (featureMap != null && featureMap.size() > 0) {
            return featureMap;
        }
        String cache = getConfig();
        if (!TextUtils.isEmpty(cache)) {
            FeatureResponse featureResponse = new Gson().fromJson(cache, FeatureResponse.class);
            if (featureResponse.getData() != null && featureResponse.getData().getDataMap() != null) {
                return featureResponse.getData().getDataMap();
            } else {
                return null;
            }
        }
        return null;
    }
}
