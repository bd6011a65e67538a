/*
 * Keeps a wall-clock value refreshed every 5 ms on its own looper thread once init runs. getCurTs
 * reads System.currentTimeMillis directly at call time.
 */
package com.calvalio.base.sm;

import android.os.Handler;
import android.os.HandlerThread;

public class TsHelper {

    private static volatile long curTime;
    private static HandlerThread mTimeThread = new HandlerThread("TsHelper");
    private static Handler mHandler;
    private static int UPDATE_INTERVAL = 5;

    private static Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            curTime = System.currentTimeMillis();
            mHandler.postDelayed(updateTimeRunnable, UPDATE_INTERVAL);
        }
    };

    /**
     * Call this once: starting mTimeThread a second time throws IllegalThreadStateException.
     * getLooper blocks until the thread's looper is ready.
     */
    static void init() {
        curTime = System.currentTimeMillis();
        mTimeThread.start();
        mHandler = new Handler(mTimeThread.getLooper());
        mHandler.postDelayed(updateTimeRunnable, UPDATE_INTERVAL);
    }

    public static long getCurTs() {
        return System.currentTimeMillis();
    }
}
