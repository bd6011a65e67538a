package com.gs.android.base.collection;

import com.base.trackingdata.Track;
import com.gs.android.base.utils.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Business log collection: each call records one event, keyed by {@link ParamDefine}, through the
 * tracking SDK.
 */
public class CollectionApi {

    private static final String TAG = "CollectionApi";
    private static final String EVENT_ID = "collection";

    private static HashMap<String, String> action(String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamDefine.ACTION_NAME, action);
        return params;
    }

    private static void result(HashMap<String, String> params, boolean ok, int code, String msg) {
        params.put(ParamDefine.RESULT, ok ? "1" : "0");
        code(params, code, msg);
    }

    private static void code(HashMap<String, String> params, int code, String msg) {
        params.put(ParamDefine.CODE, String.valueOf(code));
        params.put(ParamDefine.MESSAGE, msg == null ? "" : msg);
    }

    private static void origin(HashMap<String, String> params, int originCode, String originMsg) {
        if (originCode != ParamDefine.ORIGIN_CODE_NONE) {
            params.put(ParamDefine.ORIGIN_CODE, String.valueOf(originCode));
            params.put(ParamDefine.ORIGIN_MESSAGE, originMsg == null ? "" : originMsg);
        }
    }

    private static void report(HashMap<String, String> params) {
        LogUtils.d(TAG, params.toString());
        Track.getInstance().reportProductEvent(EVENT_ID, params.get(ParamDefine.ACTION_NAME), params);
    }

    public static void simpleLogWithAction(String action, boolean ok, int code, String msg) {
        HashMap<String, String> params = action(action);
        result(params, ok, code, msg);
        report(params);
    }

    public static void login(boolean ok, int loginType, boolean isCache, int code, String msg) {
        HashMap<String, String> params = action(ParamDefine.ACTION_LOGIN);
        result(params, ok, code, msg);
        params.put(ParamDefine.LOGIN_TYPE, String.valueOf(loginType));
        params.put(ParamDefine.IS_CACHE, isCache ? "1" : "0");
        report(params);
    }

    public static void bind(boolean ok, int type, int code, String msg) {
        HashMap<String, String> params = action(ParamDefine.ACTION_BIND);
        result(params, ok, code, msg);
        params.put(ParamDefine.LOGIN_TYPE, String.valueOf(type));
        report(params);
    }

    /**
     * A step of a web cashier payment. originCode {@link ParamDefine#ORIGIN_CODE_NONE} means no
     * origin result.
     */
    public static void cPay(String productId, String outTradeNo, String thirdOrderNo, String bsOrderNo,
                            int code, String msg, int originCode, String originMsg) {
        pay(ParamDefine.ACTION_PAY, ParamDefine.PAY_TYPE_CASHIER, productId, outTradeNo, thirdOrderNo, bsOrderNo,
                code, msg, originCode, originMsg);
    }

    /**
     * A step of a Google Play payment.
     */
    public static void gPay(String productId, String outTradeNo, String thirdOrderNo, String bsOrderNo,
                            int code, String msg, int originCode, String originMsg) {
        pay(ParamDefine.ACTION_PAY, ParamDefine.PAY_TYPE_GOOGLE, productId, outTradeNo, thirdOrderNo, bsOrderNo,
                code, msg, originCode, originMsg);
    }

    /**
     * A step of receiving an exchange product.
     */
    public static void receive(String productId, String outTradeNo, String thirdOrderNo, String bsOrderNo,
                               int code, String msg, int originCode, String originMsg) {
        pay(ParamDefine.ACTION_RECEIVE, ParamDefine.PAY_TYPE_GOOGLE, productId, outTradeNo, thirdOrderNo, bsOrderNo,
                code, msg, originCode, originMsg);
    }

    private static void pay(String action, String payType, String productId, String outTradeNo, String thirdOrderNo,
                            String bsOrderNo, int code, String msg, int originCode, String originMsg) {
        HashMap<String, String> params = action(action);
        code(params, code, msg);
        params.put(ParamDefine.PAY_TYPE, payType);
        params.put(ParamDefine.PRODUCT_ID, productId == null ? "" : productId);
        params.put(ParamDefine.OUT_TRADE_NO, outTradeNo == null ? "" : outTradeNo);
        params.put(ParamDefine.THIRD_ORDER_NO, thirdOrderNo == null ? "" : thirdOrderNo);
        params.put(ParamDefine.BS_ORDER_NO, bsOrderNo == null ? "" : bsOrderNo);
        origin(params, originCode, originMsg);
        report(params);
    }

    public static void gManageSub(String productId, int code, String msg, int originCode, String originMsg) {
        HashMap<String, String> params = action(ParamDefine.ACTION_MANAGE_SUB);
        code(params, code, msg);
        params.put(ParamDefine.PRODUCT_ID, productId == null ? "" : productId);
        origin(params, originCode, originMsg);
        report(params);
    }

    public static void queryOrders(boolean ok, int code, String msg, long start, long end, int pageSize,
                                   String nextPageToken) {
        HashMap<String, String> params = action(ParamDefine.ACTION_QUERY_ORDERS);
        result(params, ok, code, msg);
        params.put(ParamDefine.START_TIME, String.valueOf(start));
        params.put(ParamDefine.END_TIME, String.valueOf(end));
        params.put(ParamDefine.PAGE_SIZE, String.valueOf(pageSize));
        params.put("next_page_token", nextPageToken == null ? "" : nextPageToken);
        report(params);
    }

    /**
     * A step of the login licence check.
     */
    public static void payLicenseLog(String msg) {
        HashMap<String, String> params = action(ParamDefine.PAY_LICENSE);
        params.put(ParamDefine.MESSAGE, msg == null ? "" : msg);
        report(params);
    }

    /**
     * An event that was also sent to an ad platform.
     */
    public static void trackEvent(String adPlatform, String event, Map<String, String> eventParams) {
        HashMap<String, String> params = action(ParamDefine.TRACK_EVENT);
        params.put(ParamDefine.AD_PLATFORM, adPlatform);
        params.put(ParamDefine.EVENT_TYPE, event);
        params.put(ParamDefine.EVENT_PARAMS,
                eventParams == null ? "{}" : new JSONObject(eventParams).toString());
        report(params);
    }

    /**
     * A purchase that was also reported to an ad platform.
     */
    public static void trackRevenue(String adPlatform, String event, String revenue, String currency,
                                    String orderNo) {
        HashMap<String, String> params = action(ParamDefine.ACTION_TRACK_REVENUE);
        params.put(ParamDefine.AD_PLATFORM, adPlatform);
        params.put(ParamDefine.EVENT_TYPE, event);
        params.put(ParamDefine.REVENUE, revenue == null ? "" : revenue);
        params.put(ParamDefine.CURRENCY, currency == null ? "" : currency);
        params.put(ParamDefine.ORDER_ID, orderNo == null ? "" : orderNo);
        report(params);
    }
}
