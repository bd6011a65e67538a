/*
 * Publishes the Firebase Analytics app instance id to GameModel. It first sets the value cached in
 * GameSpUtils, then the asynchronous getAppInstanceId result, which replaces both GameModel and
 * the cache. Nothing happens while SDKLoader.applicationContext is null.
 */
package com.gs.android.firebaselib;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.utils.GameSpUtils;

/**
 * 获取 firebase app instance id 并缓存
 */
public class GoogleAppInstanceIdClient {

    private static final String GOOGLE_INSTANCE_CLIENT_KEY = "google_instance_client_key";

    public static void initInstanceId() {
        if (SDKLoader.applicationContext == null) {
            return;
        }

        GameModel.setFirebaseInstanceId(GameSpUtils.getInstance().getString(GOOGLE_INSTANCE_CLIENT_KEY, ""));

        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(SDKLoader.applicationContext);
            analytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    // A null or failed task keeps the cached id. Throwables from getting the
                    // analytics instance are swallowed by the outer catch.
                    if (task != null && task.isSuccessful()) {
                        String id = task.getResult();
                        GameModel.setFirebaseInstanceId(id);
                        GameSpUtils.getInstance().putString(GOOGLE_INSTANCE_CLIENT_KEY, id);
                    }
                }
            });
        } catch (Throwable e) {
        }

    }
}
