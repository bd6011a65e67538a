package com.gs.android.base.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

/**
 * JSON through Gson (field names from its SerializedName).
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * A JSON array as a list that can be added to; null for null text.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        Class<T[]> arrayClass = (Class<T[]>) Array.newInstance(clazz, 0).getClass();
        T[] array = new Gson().fromJson(json, arrayClass);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }
}
