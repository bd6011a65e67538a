/*
 * Requests the device's location (country, province, city) from a server by POST and reports it
 * through LocationManagerCallback with a string result code. init must run first: it keeps the
 * application context and request identity values, and it registers an HTTP client config tagged
 * with HTTP_CLIENT_TAG that carries LocationParamsSignInterceptors. getLocationInfo builds the
 * parameters and sends them with that tag. Every outcome, including parse failures and transport
 * errors, goes to callback(), which records a tracking event before it notifies the caller.
 */
package com.base.locationlib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.commonlib.bridge.LocationInfo;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;

import org.json.JSONObject;

public class GSLocationManager {
    private String gameId;
    private String appKey;
    private Context context;
    private String sdkType;
    private String sdkVersion;
    private boolean enableLog = false;
    /**
     * init creates this, or getSharedPreferences creates it lazily if called before init.
     */
    private LocationSharedPreferences sharedPreferences;

    /**
     * 内部类实现的单例模式
     * 第一次加载单例类时，内部类ManagerHolder不会被加载，
     * 只有明确地调用getInstance()方法时，内部静态类ManagerHolder才会被加载，从而实现了延迟加载。
     */
    public static GSLocationManager getInstance() {
        return ManagerHolder.MANAGER;
    }

    /**
     * 单例Manager Holder
     */
    private static final class ManagerHolder {
        static final GSLocationManager MANAGER = new GSLocationManager();
    }

    public Context getCommonContext() {
        return this.context;
    }

    public LocationSharedPreferences getSharedPreferences() {
        // Lazy creation gives callers a usable instance even without init.
        return sharedPreferences == null ? sharedPreferences = new LocationSharedPreferences() : sharedPreferences;
    }

    public void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion) {
        // Keeping only the application context avoids holding the passed activity. A null context
        // throws here.
        this.context = context.getApplicationContext();
        this.gameId = gameId;
        this.appKey = appKey;
        this.sdkType = sdkType;
        this.sdkVersion = sdkVersion;
        this.sharedPreferences = new LocationSharedPreferences();
        // Requests that set HTTP_CLIENT_TAG, as getLocationInfo does, use this config and its
        // interceptor.
        HttpClientUtils.getInstance()
                .init(context)
                .config()
                .setHttpClient(
                        new HttpConfig.Builder(context)
                                .setInterceptors(
                                        new Interceptor[]{new LocationParamsSignInterceptors()}
                                )
                                .build(GSLocationConstants.HTTP_CLIENT_TAG));
    }

    public void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Debug logging happens only after setEnableLog(true); it is off by default.
     */
    private void print(String msg) {
        if (enableLog) {
            Log.d("GSLocationManager", msg);
        }
    }

    @Deprecated
    public void getLocationInfo(final Activity activity, final LocationManagerCallback callback) {
        // This overload passes an empty path, so it always ends in a CALL_BACK_CODE_FAILED
        // callback with "path is empty".
        getLocationInfo(activity, new String[0], "", callback);
    }

    public void getLocationInfo(final Activity activity, String[] urls, String uri, final LocationManagerCallback callback) {
        // The path check runs before the null check, so an empty path with a null callback is only
        // logged.
        if (TextUtils.isEmpty(uri)) {
            print("path is empty");
            callback(callback, GSLocationConstants.CALL_BACK_CODE_FAILED, "", "", "", "", "path is empty");
            return;
        }
        // A null callback, or a null context because init never ran, is only tracked, and no
        // callback is made.
        if (callback == null || context == null) {
            LocationTracker.track("location_terminated", "context or callback is null");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(GSLocationConstants.REQUEST_PARAM_GAME_ID, gameId);
        // A new UUID gives each request its own request_id.
        params.put(GSLocationConstants.REQUEST_PARAM_REQUEST_ID, UUID.randomUUID().toString());
        params.put(GSLocationConstants.REQUEST_PARAM_SDK_LOG_TYPE, sdkType);
        params.put(GSLocationConstants.REQUEST_PARAM_SDK_VERSION, sdkVersion);
        // The timestamp is in milliseconds and is sent as a string.
        params.put(GSLocationConstants.REQUEST_PARAM_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        HttpClientUtils.doPost(urls)
                .setHttpClientTag(GSLocationConstants.HTTP_CLIENT_TAG)
                .setRequestPath(uri)
                .setParams(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String response) {
                        super.onSuccess(request, response);
                        try {
                            // Any failure in this block, such as a non-JSON body, a missing code
                            // or a missing data object, is caught below and reported as
                            // CALL_BACK_CODE_FAILED with the exception message.
                            JSONObject responseJson = new JSONObject(response);
                            String code = responseJson.getString(GSLocationConstants.RESPONSE_CODE);
                            if (GSLocationConstants.REQUEST_SUCCESS.equals(code)) {
                                LocationInfo locationInfo = new LocationInfo();
                                JSONObject data = responseJson.getJSONObject(GSLocationConstants.RESPONSE_DATA);
                                // Fields absent from data keep whatever value LocationInfo holds
                                // by default.
                                if (data.has("city")) {
                                    locationInfo.setCity(data.getString("city"));
                                }
                                if (data.has("country")) {
                                    locationInfo.setCountry(data.getString("country"));
                                }
                                if (data.has("province")) {
                                    locationInfo.setProvince(data.getString("province"));
                                }
                                // A country equal to the local-network marker string yields
                                // CALL_BACK_CODE_NO_GEOCODE with the parsed values and a "geocode
                                // is null" message. Any other country, including none, counts as
                                // success.
                                if ("局域网".equals(locationInfo.getCountry())) {
                                    callback(
                                            callback,
                                            GSLocationConstants.CALL_BACK_CODE_NO_GEOCODE,
                                            locationInfo.getCountry(),
                                            locationInfo.getProvince(),
                                            locationInfo.getCity(),
                                            locationInfo.getCity_geocode(),
                                            "geocode is null");
                                } else {
                                    callback(
                                            callback,
                                            GSLocationConstants.CALL_BACK_CODE_SUCCESS,
                                            locationInfo.getCountry(),
                                            locationInfo.getProvince(),
                                            locationInfo.getCity(),
                                            locationInfo.getCity_geocode(),
                                            "");
                                }
                            } else {
                                // A server code other than "0", such as "500", yields code "2"
                                // with empty location fields.
                                callback(
                                        callback,
                                        GSLocationConstants.CALL_BACK_CODE_FAILED,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "response code is not zero");
                            }
                        } catch (Throwable e) {
                            callback(callback,
                                    GSLocationConstants.CALL_BACK_CODE_FAILED,
                                    "",
                                    "",
                                    "",
                                    "",
                                    e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException error) {
                        super.onError(request, error);
                        print("onError: " + error.getMessage());
                        // A transport error reports CALL_BACK_CODE_FAILED with the HTTP
                        // exception's message.
                        callback(callback,
                                GSLocationConstants.CALL_BACK_CODE_FAILED,
                                "",
                                "",
                                "",
                                "",
                                error.getMessage());
                    }
                });
    }

    /**
     * Every result path ends here. With a non-null callback it first tracks a
     * location_request_RESULT event holding the code and error message, then calls
     * onLocationCallback. A null callback skips both steps.
     */
    public void callback(LocationManagerCallback callback, String code, String country, String province, String city, String geocode, String errorMsg) {
        if (callback != null) {
            LocationTracker.track("location_request_RESULT",
                    new LocationTracker.ExtensionBuilder()
                            .setParams("result", code)
                            .setParams("message", errorMsg)
                            .build()
            );
            callback.onLocationCallback(code, country, province, city, geocode);
        }
    }
}
