/*
 * Publishes the Google advertising id to GameModel in two steps. First the value cached in
 * GameSpUtils is set at once. Then a pooled background task asks Play services for the current id
 * and, if it gets one, overwrites both GameModel and the cache. Until that task finishes, readers
 * see the cached id, or an empty string on first run.
 */
package com.gs.android.firebaselib;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;

/**
 * Fetches the Google advertising id and caches it.
 */
public class GoogleAdIdClient {

    private static final String GOOGLE_ADID_CLIENT_KEY = "GoogleAdIdClientKey";

    public void getAdvertisingId(final Context context) {

        if (context == null) {
            return;
        }
        GameModel.setAdid(GameSpUtils.getInstance().getString(GOOGLE_ADID_CLIENT_KEY, ""));
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {

                try {
                    // Runs off the calling thread. Any Throwable here is printed and the cached
                    // value stays in GameModel.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                    if (adInfo != null) {
                        String adId = adInfo.getId();
                        LogUtils.d("GoogleAdIdClient", "adid is:" + adId);
                        GameModel.setAdid(adId);
                        GameSpUtils.getInstance().putString(GOOGLE_ADID_CLIENT_KEY, adId);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
