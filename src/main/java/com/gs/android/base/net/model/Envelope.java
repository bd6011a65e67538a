package com.gs.android.base.net.model;

import android.app.Activity;

import com.http.lib.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The server's answer: {"code":0,"message":"ok","data":{...}}; code 0 is success.
 */
final class Envelope {

    static final int SUCCESS = 0;

    final int code;
    final String message;
    /** The data value as JSON text, or null when absent. */
    final String dataJson;
    final Map<String, Object> data;

    private Envelope(int code, String message, String dataJson, Map<String, Object> data) {
        this.code = code;
        this.message = message;
        this.dataJson = dataJson;
        this.data = data;
    }

    static Envelope parse(String body) throws JSONException {
        JSONObject root = new JSONObject(body);
        int code = root.getInt("code");
        String message = root.optString("message", "");
        Object raw = root.opt("data");
        if (raw == null || raw == JSONObject.NULL) {
            return new Envelope(code, message, null, null);
        }
        Map<String, Object> map = raw instanceof JSONObject ? toMap((JSONObject) raw) : null;
        return new Envelope(code, message, raw.toString(), map);
    }

    /** A transport or parse failure in the same form as a server failure. */
    static Envelope of(HttpException e) {
        return new Envelope(e.getErrorCode(), e.getMessage() == null ? "" : e.getMessage(), null, null);
    }

    static Envelope unreadable(Exception e) {
        return new Envelope(HttpException.CODE_ERROR_PARSE, String.valueOf(e.getMessage()), null, null);
    }

    /** Results for a screen that has gone away are dropped, except login results, which must always be kept. */
    static boolean deliverable(Activity activity, boolean isLogin) {
        return isLogin || activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    private static Map<String, Object> toMap(JSONObject o) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, plain(o.get(key)));
        }
        return map;
    }

    private static Object plain(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            return toMap((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(plain(a.get(i)));
            }
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
