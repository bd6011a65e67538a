package com.gs.android.base.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import copy.google.json.JSON;

/**
 * JSON through the project's JSON (field names from its SerializedName).
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new JSON().fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return new JSON().toJson(object);
    }

    /**
     * A JSON array as a list that can be added to; null for null text.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        Class<T[]> arrayClass = (Class<T[]>) Array.newInstance(clazz, 0).getClass();
        T[] array = new JSON().fromJson(json, arrayClass);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }
}
