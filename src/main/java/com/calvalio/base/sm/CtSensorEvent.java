package com.calvalio.base.sm;

import android.hardware.SensorEvent;

import java.util.Locale;

public class CtSensorEvent {

    public String x;
    public String y;
    public String z;

    public long tm;

    /**
     * Dividing by this negative constant turns m/s² into g with the sign flipped. For example,
     * 9.81 becomes "-1.000".
     */
    static final float G = -9.81f;

    static CtSensorEvent from(SensorEvent sensorEvent) {
        try {
            CtSensorEvent event = new CtSensorEvent();
            event.x = String.format(Locale.US, "%.3f", sensorEvent.values[0] / G);
            event.y = String.format(Locale.US, "%.3f", sensorEvent.values[1] / G);
            event.z = String.format(Locale.US, "%.3f", sensorEvent.values[2] / G);
            event.tm = TsHelper.getCurTs();

            return event;
        } catch (Throwable t) {
        }

        return  null;
    }
}
