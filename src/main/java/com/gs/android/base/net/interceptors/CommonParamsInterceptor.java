/*
 * Appends common device and game parameters and an MD5 sign to GET query strings and POST form
 * bodies, and adds User-Agent and Api-Version headers. Multipart bodies skip the interceptor
 * entirely. For GET and form POST, setParams merges the common parameters into the request and
 * then signs every resulting value. The sign field is appended after signing. The signature is
 * built from values concatenated in sorted key order, with item_name and item_desc excluded, and
 * hashed with the app key.
 */
package com.gs.android.base.net.interceptors;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.NetConstants;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.utils.MD5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds headers, common parameters and a sign to GET query strings and POST form bodies. Other
 * methods and other POST bodies get only the headers.
 */
public class CommonParamsInterceptor implements Interceptor {
    /**
     * Public so other code can refer to the name of the appended sign field.
     */
    public static final String SIGN = "sign";
    public static final String UDID = "udid";
    public static final String AD_EXT = "ad_ext";

    private static final String GAME_ID = "game_id";
    private static final String SERVER_ID = "server_id";
    private static final String MERCHANT_ID = "merchant_id";
    private static final String APP_VER = "app_ver";
    private static final String SDK_VER = "sdk_ver";
    private static final String CHANNEL_ID = "channel_id";
    private static final String PLATFORM = "platform";

    private static final String PLATFORM_TYPE = "platform_type";
    private static final String NET = "net";
    private static final String OPERATORS = "operators";
    private static final String MODEL = "model";
    private static final String PF_VER = "pf_ver";
    private static final String DP = "dp";
    private static final String ADID = "adid";
    private static final String LANG = "lang";
    private static final String SDK_LOG_TYPE = "sdk_log_type";
    private static final String TIMESTAMP = "timestamp";
    public static final String TIME_ZONE = "time_zone";

    private static final String IS_ROOT = "isRoot";
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_DESC = "item_desc";
    private static final String DOMAIN = "domain";
    private static final String TRACE_ID = "trace_id";
    /**
     * Sent as web_code on every signed request by getCommonParams.
     */
    public static final String WEB_CODE_VALUE = "6";
    public static final String WEB_CODE = "web_code";
    public static final String ONE_SDK_VERSION = "one-sdk-ver";
    public static final String SDK_INSTALL_ID = "sdk_install_id";

    private static final String CONTENT_TYPE = "Content-Type";
    private static final String API_VERSION = "Api-Version";

    private static final String USER_AGENT = "User-Agent";
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 如果是上传文件，不添加公共参数
        RequestBody body = request.body();
        // Multipart uploads are proceeded untouched, without headers, common parameters or sign.
        if (body != null && body instanceof MultipartBody) {
            return chain.proceed(request);
        }
        Request newRequest = setParams(request);
        return chain.proceed(newRequest );
    }

    /**
     * Builds a fresh map per call, so the timestamp is taken at intercept time. Values may be null
     * here; setParams skips null values when adding them.
     */
    private Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();

        params.put(GAME_ID, GameModel.getAppId());
        params.put(SERVER_ID, GameModel.getServerId());
        params.put(MERCHANT_ID, GameModel.getMerchantId());

        params.put(APP_VER, GameModel.getAppVer());
        params.put(SDK_VER, PlatformConstant.getSdkVersion());
        params.put(CHANNEL_ID, GameModel.getChannelId());

        params.put(PLATFORM, GameModel.getPlatform());
        params.put(PLATFORM_TYPE, GameModel.getPlatformType());
        params.put(NET, GameModel.getNet());
        params.put(OPERATORS, GameModel.getOperators());
        params.put(MODEL, GameModel.getModel());
        params.put(PF_VER, GameModel.getPfVer());
        params.put(UDID, GameModel.getUdid());
        params.put(DP, GameModel.getDp());
        params.put(ADID, GameModel.getAdid());
        params.put(LANG, GameModel.getLang());
        params.put(SDK_LOG_TYPE, GameModel.getSdkLogType());
        params.put(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        params.put(AD_EXT, GameModel.getAdExt());
        params.put(TIME_ZONE, GameModel.getTimeZone());

        params.put(IS_ROOT, GameModel.getIsRoot());

        //增加web的标识
        params.put(WEB_CODE, WEB_CODE_VALUE);
        return params;
    }


    /**
     * addHeader appends rather than replaces, so a caller-set User-Agent or Api-Version ends up
     * sent twice.
     */
    private Request setParams(Request request) {
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader(USER_AGENT, NetConstants.getUserAgent());
        requestBuilder.addHeader(API_VERSION, NetConstants.getApiVersion());

        if (METHOD_GET.equals(request.method())) {
            HttpUrl url = request.url();
            HttpUrl.Builder builder = url.newBuilder();
            Map<String, String> commonParams = getCommonParams();
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // Null values are dropped so they are neither sent nor signed.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            HttpUrl params = builder.build();
            // queryParameter returns the first value of a repeated name, and the map holds one
            // entry per name, so only that first value of a repeated name is signed.
            Set<String> keys = params.queryParameterNames();
            Map<String, String> linkedHashMap = new HashMap<>();

            for (String key : keys) {
                String value = params.queryParameter(key);
                linkedHashMap.put(key, value);
            }
            // The sign covers the caller's own query parameters as well as the common ones.
            String sign = appendSigned2QueryMap(linkedHashMap);
            // Added after signing, so the sign never includes itself.
            builder.addEncodedQueryParameter(SIGN, sign);
            requestBuilder.url(builder.build());
            // A failure while adding the version header is swallowed, and the request is still
            // sent with the sign.
            try {
                getAndAddToken(sign, requestBuilder);
            } catch (Throwable ignored) {

            }
        } else if (METHOD_POST.equals(request.method()) && request.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            // Only a form is rebuilt; any other POST body is sent as it is, with the headers alone.
            // FormBody fields are copied in their encoded form.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    String key = body.encodedName(i);
                    String value = body.encodedValue(i);
                    if (key != null && value != null) {
                        builder.addEncoded(key, value);
                    }
                }
            }

            Map<String, String> commonParams = getCommonParams();
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Common values are added with addEncoded, so they are not percent-encoded
                    // again.
                    builder.addEncoded(entry.getKey(), entry.getValue());
                }
            }
            FormBody formBody = builder.build();

            // name(i) and value(i) return decoded forms. With a repeated field name the last value
            // wins, unlike the GET branch.
            Map<String, String> linkedHashMap = new HashMap<>();

            for (int i = 0; i < formBody.size(); i++) {
                String key = formBody.name(i);
                String value = formBody.value(i);
                linkedHashMap.put(key, value);
            }
            String sign = appendSigned2QueryMap(linkedHashMap);
            // Sign is appended to the same builder after building formBody, so the body sent is
            // formBody's fields plus sign.
            builder.addEncoded(SIGN, sign);
            requestBuilder.post(builder.build());
            try {
                getAndAddToken(sign, requestBuilder);
            } catch (Throwable ignored) {

            }
        }

        return requestBuilder.build();
    }

    /**
     * Adds the one-sdk-ver header only when GameModel reports a non-empty version.
     */
    private void getAndAddToken(String sign, Request.Builder builder) {
        if (!TextUtils.isEmpty(GameModel.getJalnoVelVersion())) {
            builder.addHeader(ONE_SDK_VERSION, GameModel.getJalnoVelVersion());
        }
    }

    /**
     * 签名请求参数
     */
    private String appendSigned2QueryMap(Map<String, String> queryMap) {
        return buildRequestSign(queryMap);
    }

    /**
     * Concatenates only values, in natural sorted key order, with no separators. For {game_id=7,
     * app_ver=1.0, item_name=x}, the sorted keys are app_ver, game_id, item_name; item_name is
     * skipped, giving "1.07".
     */
    private String createLinkStringByValue(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        StringBuilder prestr = new StringBuilder();
        for (int index = 0; index < keys.size(); index++) {
            String key = keys.get(index);

            // The exclusion ignores case, so ITEM_NAME or Item_Desc are left out too.
            if (key != null &&
                    !key.equalsIgnoreCase(ITEM_NAME) &&
                    !key.equalsIgnoreCase(ITEM_DESC)) {
                // A null value, such as a query name with no value, is appended as the text
                // "null".
                prestr.append(params.get(key));
            }
        }
        return prestr.toString();
    }

    /**
     * The app key from GameModel is passed to MD5.sign together with the concatenated values; the
     * key is not sent in the request.
     */
    private String buildRequestSign(Map<String, String> sPara) {
        return MD5.sign(createLinkStringByValue(sPara),
                GameModel.getAppKey());
    }
}
