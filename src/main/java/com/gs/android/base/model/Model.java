package com.gs.android.base.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named string store (one SharedPreferences file) that the SDK's models build on.
 */
public class Model {

    private final SharedPreferences preferences;

    /**
     * @param name         the store's file name
     * @param multiProcess open the file for use from several processes
     */
    public Model(Context context, String name, boolean multiProcess) {
        preferences = context.getSharedPreferences(name,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null.
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
