/*
 * Sends a web payment event with its URL, result code and message as a page view under category
 * "105", and logs the event and code at debug level.
 */
package com.gs.android.webPayLib;

import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class webPayTrack {
    public static void trackData(String event_id, String url, int code, String msg){
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("url", url);
        stringMap.put("code", String.valueOf(code));
        stringMap.put("message", msg);
        TrackDataApi.pageViewEvent("105", event_id, stringMap);
        LogUtils.d("WEBPAY", event_id + ": " + code + " " + msg);
    }
}
