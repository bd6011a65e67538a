/*
 * Builds tracking event names and parameters and forwards them to TrackDataApi. Page-view, API and
 * click reports each have short overloads that funnel into one four-argument method. That method
 * names the event pageName.eventID.suffix under the "product" category. Passing TRACK_FROM.LOG_IN
 * adds the login A/B test info as AB_one when GameModel holds it. Helpers also build string maps
 * from alternating keys and values and translate login type codes into tracking codes.
 */
package com.gs.android.base.trackdata;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class OperationsTrackDataApi {

    public static HashMap<String, String> createStringHashMap(String... keyValuePairs) {
        // An odd argument count yields an empty map rather than dropping the last key; for example
        // ("a","1","b") gives {}. When a key repeats, the later value wins.
        if (keyValuePairs.length % 2 != 0) {
            LogUtils.e("The number of arguments must be even.");
            return new HashMap<>();
        }
        HashMap<String, String> map = new HashMap<>();

        for (int i = 0; i < keyValuePairs.length; i += 2) {
            map.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }

        return map;
    }


    /**
     * LOG_IN is the only value; callers pass null when no login parameters should be added.
     */
    public enum TRACK_FROM {
        LOG_IN,//登录后
    }

    /**
     * @param trackFrom 登录后传 LOG_IN
     */
    private static HashMap<String, String> getCommonParam(TRACK_FROM trackFrom) {
        // Any trackFrom other than LOG_IN, including null, yields an empty map, which leaves the
        // caller's param untouched.
        HashMap<String, String> commonParam = new HashMap<>();
        //登录后
        if (TRACK_FROM.LOG_IN == trackFrom &&
                null != GameModel.getLoginABConfigData() &&
                null != GameModel.getLoginABConfigData().abTestInfo) {
            commonParam.put("AB_one", GameModel.getLoginABConfigData().abTestInfo.toString());
        }
        return commonParam;
    }

    /**
     * 展示数据上报
     */
    public static void pageViewEvent(String pageName, String eventID) {
        pageViewEvent(pageName, eventID, null, null);
    }

    public static void pageViewEventWithLogin(String pageName, String eventID) {
        pageViewEvent(pageName, eventID, null, TRACK_FROM.LOG_IN);
    }

    public static void pageViewEvent(String pageName, String eventID, Map<String, String> param) {
        pageViewEvent(pageName, eventID, param, null);
    }

    public static void pageViewEvent(String pageName, String eventID, Map<String, String> param, TRACK_FROM trackFrom) {
        HashMap<String, String> commonParam = getCommonParam(trackFrom);
        //登录后
        if (!commonParam.isEmpty()) {
            // A null or empty param is replaced by commonParam. Otherwise the caller's own map is
            // changed in place, so it must be mutable.
            if (null == param || param.size() == 0) {
                param = commonParam;
            } else {
                param.putAll(commonParam);
            }
        }
        // For example, pageName "login" with eventID "btn" produces the event name
        // "login.btn.view".
        TrackDataApi.pageViewEvent("product", String.format("%s.%s.%s", pageName, eventID, "view"), param);
    }

    /**
     * 请求数据上报
     */
    public static void apiEvent(String pageName, String eventID) {
        apiEvent(pageName, eventID, null, null);
    }

    public static void apiEventWhitLogin(String pageName, String eventID) {
        apiEvent(pageName, eventID, null, TRACK_FROM.LOG_IN);
    }

    public static void apiEvent(String pageName, String eventID, Map<String, String> param) {
        apiEvent(pageName, eventID, param, null);
    }

    public static void apiEvent(String pageName, String eventID, Map<String, String> param, TRACK_FROM trackFrom) {
        HashMap<String, String> commonParam = getCommonParam(trackFrom);
        //登录后
        if (!commonParam.isEmpty()) {
            if (null == param || param.size() == 0) {
                param = commonParam;
            } else {
                param.putAll(commonParam);
            }
        }
        // API events are also sent through TrackDataApi.pageViewEvent and differ only by the "api"
        // suffix.
        TrackDataApi.pageViewEvent("product", String.format("%s.%s.%s", pageName, eventID, "api"), param);
    }

    /**
     * 点击数据上报
     */
    public static void clickEvent(String pageName, String eventID) {
        clickEvent(pageName, eventID, null, null);
    }

    public static void clickEventWithLogin(String pageName, String eventID) {
        clickEvent(pageName, eventID, null, TRACK_FROM.LOG_IN);
    }

    public static void clickEventWithLogin(String pageName, String eventID, Map<String, String> param) {
        clickEvent(pageName, eventID, param, TRACK_FROM.LOG_IN);
    }
    public static void clickEvent(String pageName, String eventID, Map<String, String> param) {
        clickEvent(pageName, eventID, param, null);
    }

    public static void clickEvent(String pageName, String eventID, Map<String, String> param, TRACK_FROM trackFrom) {
        HashMap<String, String> commonParam = getCommonParam(trackFrom);
        //登录后
        if (!commonParam.isEmpty()) {
            if (null == param || param.size() == 0) {
                param = commonParam;
            } else {
                param.putAll(commonParam);
            }
        }
        // Click events go to TrackDataApi.clickEvent, for example
        // "login_select.method_list.click".
        TrackDataApi.clickEvent("product", String.format("%s.%s.%s", pageName, eventID, "click"), param);
    }

    /**
     * 登录后，选择登录方式
     */
    public static void chooseAccountType(String account){
        Map<String,String> data=new HashMap<>();
        data.put("method",account);
        // The chosen method is always sent as "method", and AB_one is added when login A/B info is
        // present.
        clickEvent("login_select","method_list",data,TRACK_FROM.LOG_IN);
    }

    /**
     * 登录类型转换为埋点登录方式
     * @param type 登录类型
     */
    public static String getOperationLoginType(int type){
        //登录方式
        switch (type) {
            // Login types 0 to 6 each map to a distinct code from "1" to "7" (type 3 gives "4");
            // any other type gives "-1".
            case 0:
                return "3";
            case 1:
                return "2";
            case 2:
                return "6";
            case 3:
                return "4";
            case 4:
                return "7";
            case 5:
                return "1";
            case 6:
                return "5";
            default:
                return "-1";
        }
    }
}
