/*
 * Holds shared keys and codes for the location request: query parameter names, response field
 * names, the result codes passed to LocationManagerCallback, and a preference key with its
 * interval.
 */
package com.base.locationlib;

public class GSLocationConstants {

    public static final String HTTP_CLIENT_TAG = "location_manager";

    public static final String REQUEST_PARAM_SDK_VERSION = "sdk_ver";
    public static final String REQUEST_PARAM_SIGN = "sign";
    public static final String REQUEST_PARAM_REQUEST_ID = "request_id";
    public static final String REQUEST_PARAM_GAME_ID = "game_id";
    public static final String REQUEST_PARAM_TIMESTAMP = "timestamp";
    public static final String REQUEST_PARAM_SDK_LOG_TYPE = "sdk_type";
    public static final String REQUEST_PARAM_POSITION = "lat_longitude";


    // 返回的结果的判定等
    public static final String RESPONSE_DATA = "data";
    public static final String RESPONSE_CODE = "code";

    public static final String REQUEST_SUCCESS = "0";
    /**
     * Callback codes: "0" means success, "1" means the country is the local-network marker, and
     * "2" means any failure.
     */
    public static final String CALL_BACK_CODE_SUCCESS = "0";
    public static final String CALL_BACK_CODE_NO_GEOCODE = "1";
    public static final String CALL_BACK_CODE_FAILED = "2";

    /**
     * 60 * 60 * 24 * 2 = 172800, which is two days when counted in seconds.
     */
    public static final long PERMISSION_INTERVAL = 60 * 60 * 24 * 2L;
    public static final String SP_TIME = "last_permission_time";
}
