package com.jalnovel.android.main.shell;

import android.app.Application;

/**
 * The shell: the one object the game and the application talk to. It keeps the application from
 * the earliest point of the process.
 */
public class JalnoVel {

    private static volatile JalnoVel sInstance;

    private Application mApplication;

    private JalnoVel() {
    }

    public static JalnoVel getInstance() {
        if (sInstance == null) {
            synchronized (JalnoVel.class) {
                if (sInstance == null) {
                    sInstance = new JalnoVel();
                }
            }
        }
        return sInstance;
    }

    public void attachBaseContext(Application application) {
        mApplication = application;
    }

    public void onApplicationCreated(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }
}
