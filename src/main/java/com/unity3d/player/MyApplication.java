/*
 * Extends AnoApplication and calls JalnoVel at two points of process start, each after the
 * matching super call. In onCreate it builds and registers one activity-lifecycle observer and one
 * component observer, and both only log at debug level. onTerminate unregisters those same two
 * instances, which the two fields carry across from onCreate.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ano.gshell.AnoApplication;
import com.jalnovel.android.main.shell.JalnoVel;

/**
 * Application that hands its lifecycle to JalnoVel and logs activity and component callbacks under
 * one tag.
 */
public class MyApplication extends AnoApplication {

    /**
     * An instance field, not a constant. Error-level progress markers and debug-level callback
     * logs share this tag, so one log filter shows both.
     */
    private String TAG = "GhostSdkApi";

    /**
     * Null until onCreate assigns it. onTerminate hands this exact object back for unregistering,
     * so it must not be replaced after registration.
     */
    private Application.ActivityLifecycleCallbacks _activityLifecycleCallbacks = null;

    private ComponentCallbacks _componentCallbacks = null;

    @Override
    protected void attachBaseContext(Context base) {
        Log.e(TAG, "MyApplication attachBaseContext 1");
        // Must run first, so the base context exists before JalnoVel is given this application.
        super.attachBaseContext(base);



        // Runs before onCreate and before content providers start, so JalnoVel receives the
        // Application at the earliest point.
        JalnoVel.getInstance().attachBaseContext(this);

        Log.e(TAG, "MyApplication attachBaseContext 2");

    }

    @Override
    public void onCreate() {
        Log.e(TAG, "MyApplication onCreate 1");
        super.onCreate();


        // Runs after super.onCreate, so the parent application's setup is finished before JalnoVel
        // initializes.
        JalnoVel.getInstance().onApplicationCreated(this);

        Log.e(TAG, "MyApplication onCreate 2");


        // Each callback only logs the activity and keeps no reference to it after returning.
        _activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "[MyApplication] -- onActivityCreated -- activity:" + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "[MyApplication] -- onActivityStarted -- activity:" + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "[MyApplication] -- onActivityResumed -- activity:" + activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "[MyApplication] -- onActivityPaused -- activity:" + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "[MyApplication] -- onActivityStopped -- activity:" + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG, "[MyApplication] -- onActivitySaveInstanceState -- activity:" + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "[MyApplication] -- onActivityDestroyed -- activity:" + activity);
            }
        };
        Log.e(TAG, "MyApplication onCreate register ActivityLifecycleCallbacks");
        // Observes only activities whose lifecycle events happen after this call; earlier events
        // are not replayed.
        this.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks);

        // Application.onLowMemory dispatches to registered component callbacks, and the override
        // below calls super. A low-memory event therefore logs twice, first at error and then at
        // debug level.
        _componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(TAG, "[MyApplication] --ComponentCallbacks -- onConfigurationChanged -- newConfig:" + newConfig);
            }

            @Override
            public void onLowMemory() {
                Log.d(TAG, "[MyApplication] --ComponentCallbacks -- onLowMemory");
            }
        };
        Log.e(TAG, "MyApplication onCreate register ComponentCallbacks");
        this.registerComponentCallbacks(_componentCallbacks);


        Log.e(TAG, "MyApplication onCreate 3");
    }

    @Override
    public void onTerminate() {
        Log.e(TAG, "MyApplication onTerminate");
        // Android invokes onTerminate only in emulated processes, never on production devices, so
        // this unregistering normally does not run.
        super.onTerminate();
        Log.e(TAG, "MyApplication onTerminate unregister ActivityLifecycleCallbacks");


        this.unregisterActivityLifecycleCallbacks(_activityLifecycleCallbacks);


        Log.e(TAG, "MyApplication onTerminate unregister _componentCallbacks");
        this.unregisterComponentCallbacks(_componentCallbacks);


    }

    @Override
    public void onLowMemory() {
        Log.e(TAG, "MyApplication onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.e(TAG, "MyApplication onTrimMemory level " + level);
        // Every trim level is passed to the parent unchanged.
        super.onTrimMemory(level);
    }
}
