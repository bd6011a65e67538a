package com.gs.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gs.android.base.config.GameModel;

/**
 * The SDK's own small settings, in one SharedPreferences file of the application context. Absent
 * keys read as "" (String), -1 (int), 0 (long) and false (boolean), unless a default is given.
 */
public class GameSpUtils {

    private static final String SP_NAME = "gs_game_sp";

    private static volatile GameSpUtils instance;

    private final SharedPreferences sp;

    private GameSpUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static GameSpUtils getInstance() {
        if (instance == null) {
            synchronized (GameSpUtils.class) {
                if (instance == null) {
                    instance = new GameSpUtils(GameModel.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * -1 when absent: callers test ">= 0" for a stored value.
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
