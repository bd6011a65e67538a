package com.gs.android.base.bussnessUtils;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.utils.GameSpUtils;

import java.util.UUID;

/**
 * The client key (GameModel.key): random, made once per install and kept.
 */
public class KeyUtils {

    private static final String KEY_CLIENT_KEY = "gs_client_key";

    private static volatile KeyUtils sInstance;

    private KeyUtils() {
    }

    public static KeyUtils getsInstance(Context context) {
        if (sInstance == null) {
            synchronized (KeyUtils.class) {
                if (sInstance == null) {
                    sInstance = new KeyUtils();
                }
            }
        }
        return sInstance;
    }

    public synchronized String getKey() {
        String key = GameSpUtils.getInstance().getString(KEY_CLIENT_KEY);
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString().replace("-", "");
            GameSpUtils.getInstance().putString(KEY_CLIENT_KEY, key);
        }
        return key;
    }
}
