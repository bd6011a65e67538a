/*
 * Turns a string map into JSON text without throwing: null input, empty input and any failure all
 * yield "{}".
 */
package com.game.sdk.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述: JSON转换工具类
 */
public class UniJsonUtils {
    /**
     * 安全地将Map转换为JSON字符串
     * @param map 要转换的Map
     * @return JSON字符串，转换失败返回空JSON对象
     */
    public static String mapToJsonSafe(Map<String, String> map) {
        try {
            if (map != null && !map.isEmpty()) {
                Map<String, String> cleanMap = new HashMap<>();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Entries with null keys are dropped because JSON object keys must be strings.
                    // Values are copied as they are.
                    if (entry.getKey() != null) {
                        cleanMap.put(entry.getKey(), entry.getValue());
                    }
                }
                return new JSONObject(cleanMap).toString();
            }
        } catch (Exception e) {
            // 忽略异常，返回空JSON对象
        }
        return "{}";
    }
}
