/*
 * Feeds accelerometer readings into GscDeviceEventManager, thinned to at most one sample per
 * second. registerSensorListener builds a listener and registers it on the manager's handler.
 * unRegisterSensorListener removes that same stored listener, and the shared hasRegistered flag
 * stops a repeated call of either method from acting again.
 */
package com.calvalio.base.sm;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorHelper {

    /**
     * Set on register and cleared on unregister; a register call made while it is true returns at
     * once without adding another listener.
     */
    private volatile static AtomicBoolean hasRegistered = new AtomicBoolean(false);
    /**
     * Kept so unregister can pass the very instance that was registered. It is nulled afterwards,
     * so the next register builds a new listener whose throttle timestamp starts again at 0.
     */
    private static SensorEventListener sensorEventListener;
    private static NumberFormat numberFormat = NumberFormat.getNumberInstance();

    static {
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    static void registerSensorListener(Application application) {
        if (hasRegistered.get()) {
            return;
        }
        hasRegistered.set(true);
        SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorEventListener = new SensorEventListener() {

            // Sensor timestamp of the last accepted event, in nanoseconds. After an event is
            // accepted at 1.2 s, one at 1.7 s is dropped (0.5 s gap) and one at 2.3 s is kept.
            private long timestamp = 0;

            @Override
            public void onSensorChanged(SensorEvent event) {
                // at most one sample per second (timestamps are in nanoseconds)
                if (event.timestamp - timestamp >= 1000000000 && event != null && event.values != null && event.values.length == 3) {
                    timestamp = event.timestamp;
                    GscDeviceEventManager.addAccSensorEvent(CtSensorEvent.from(event));
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

        };
        // Callbacks are delivered on the handler from GscDeviceEventManager rather than the main
        // thread. The returned flag is only logged.
        boolean result = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, GscDeviceEventManager.getHandler());
        Log.e("SensorHelper", "result=" + result);
    }

    static void unRegisterSensorListener(Application application) {
        if (!hasRegistered.get()) {
            return;
        }
        hasRegistered.set(false);
        if (sensorEventListener != null) {
            SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.unregisterListener(sensorEventListener, sensor);
            sensorEventListener = null;
        }
    }
}
