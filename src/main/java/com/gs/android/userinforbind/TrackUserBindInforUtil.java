package com.gs.android.userinforbind;

import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the binding-info page: the bind-info query, the taps that start a bind, and their
 * results.
 */
public class TrackUserBindInforUtil {

    public static void trackQureBindInfor(boolean success, int code, String message) {
        TrackDataApi.pageViewEvent("bind_info", "query_result", result(success, code, message));
    }

    public static void trackGoBindInfor(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        TrackDataApi.pageViewEvent("bind_info", "go_bind", map);
    }

    public static void trackResultBindInfor(String action, boolean success, int code, String message) {
        Map<String, String> map = result(success, code, message);
        map.put("action", action);
        TrackDataApi.pageViewEvent("bind_info", "bind_result", map);
    }

    private static Map<String, String> result(boolean success, int code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("result", success ? "1" : "2");
        map.put("code", String.valueOf(code));
        map.put("message", message);
        return map;
    }
}
