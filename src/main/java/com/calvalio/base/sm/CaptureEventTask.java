package com.calvalio.base.sm;

import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One capture window for one trigger. It collects touch and accelerometer events from startTime to
 * endTime and reports them in batches capped by the configured maxima.
 */
public class CaptureEventTask {

    public String triggerId;

    private long startTime, endTime;

    private Deque<CtMotionEvent> motionEventDeque = new LinkedList<>();
    private Deque<CtSensorEvent> sensorEventDeque = new LinkedList<>();

    private Map<String, String> extra;

    /**
     * Set once when the task expires. After that, new events are dropped, and onExpired does its
     * work only once.
     */
    private AtomicBoolean isRemoved = new AtomicBoolean(false);

    private int maxMotionEventCount;
    private int maxSensorEventCount;

    private Handler mHandler;

    CaptureEventTask(Handler handler, int maxMotionEventCount, int maxSensorEventCount) {
        this.mHandler = handler;
        this.maxMotionEventCount = maxMotionEventCount;
        this.maxSensorEventCount = maxSensorEventCount;
    }

    public void onStart(String triggerId, int duration, Map<String, String> extra) {
        try {
            long ts = TsHelper.getCurTs();

            // The window opens before the start. With the default 1000 ms backtrace, a start at ts
            // 50000 gives startTime 49000, and touches already buffered since then are copied in.
            startTime = ts - GscDeviceEventManager.getBacktraceTime();
            endTime = ts + duration;
            this.triggerId = triggerId;

            if (extra == null) {
                extra = new HashMap<>();
            }

            this.extra = extra;
            extra.put("taskId", UUID.randomUUID().toString());
            extra.put("trigger_id", triggerId);
            // This is string concatenation, not addition. ts 1700, random "4321" and trigger "a_b"
            // give "17004321_ab".
            extra.put("trigger_uuid", String.format("%s_%s", ts + getRandomUUID(), triggerId.replace("_", "")));

            List<CtMotionEvent> backtraceEventList = MotionEventHelper.getEventsAfterTime(startTime);
            motionEventDeque.addAll(backtraceEventList);
        } catch (Exception e) {
        }

        // Expiry runs 500 ms after endTime, for the case where no later touch arrives. It is
        // scheduled even if the setup above threw.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onExpired();
            }
        }, duration + 500);
    }

    /**
     * Always returns four digits, from 1000 to 9998.
     */
    public String getRandomUUID() {
        String uuid = "0000";
        try {
            Random r = new Random();
            uuid = r.nextInt(8999) + 1000 + "";
        } catch (Exception e) {

        }

        return uuid;
    }

    /**
     * add motion event
     *
     * @param events
     */
    public void addMotionEvent(CtMotionEvent[] events) {
        if (isRemoved.get()) {
            return;
        }

        // Only the first event is checked, because all events in one array share the same
        // timestamp.
        if (events == null || events[0] == null) {
            return;
        }

        //超过最大时长，结束
        if (events[0].ts > endTime) {
            onExpired();
            return;
        }

        for (CtMotionEvent event : events) {
            motionEventDeque.add(event);
        }

        // A full batch is held back while the gesture may still become a click: after a DOWN, or
        // after a MOVE within 150 ms of the last DOWN. A click pulls that gesture's events back
        // out of the deque.
        if (motionEventDeque.size() >= maxMotionEventCount) {
            CtMotionEvent lastEvent = motionEventDeque.peekLast();
            if (lastEvent.action == MotionEvent.ACTION_DOWN) {
                return;
            }

            if (lastEvent.action == MotionEvent.ACTION_MOVE) {
                CtMotionEvent lastDownEvent = MotionEventHelper.lastDownEvent;
                if ((lastEvent.ts - lastDownEvent.ts) < 150) {
                    return;
                }
            }

            report(false, false);
        }
    }

    /**
     * add accSensor event
     *
     * @param ctSensorEvent
     */
    public void addSensorEvent(CtSensorEvent ctSensorEvent) {
        if (isRemoved.get()) {
            return;
        }

        // Sensor events are not checked against endTime. Only a late touch or the scheduled expiry
        // ends the task.
        sensorEventDeque.add(ctSensorEvent);
        if (sensorEventDeque.size() >= maxSensorEventCount) {
            report(false, true);
        }

    }

    /**
     * report captured events
     *
     * @param isOnTaskEnd
     * @param byAcc
     */
    synchronized void report(boolean isOnTaskEnd, boolean byAcc) {
        // Drains the deques, so it is synchronized. At task end everything is sent; otherwise at
        // most one batch of each kind is sent. The same extra map is passed to every report.
        try {
            List<CtMotionEvent> ctTouchEvents = null;

            List<CtSensorEvent> ctAccSensorEvents = null;

            if (isOnTaskEnd) {
                //Task结束时，全部上报
                if (!motionEventDeque.isEmpty()) {
                    ctTouchEvents = new ArrayList<>(motionEventDeque.size());
                    ctTouchEvents.addAll(motionEventDeque);
                    motionEventDeque.clear();
                }

                if (!sensorEventDeque.isEmpty()) {
                    ctAccSensorEvents = new ArrayList<>(sensorEventDeque.size());
                    ctAccSensorEvents.addAll(sensorEventDeque);
                    sensorEventDeque.clear();
                }
            } else {

                if (byAcc) {
                    //点击事件
                    ctTouchEvents = new ArrayList<>();

                    // When the accelerometer triggers the report, only leading click events
                    // (reportAction 4) are taken. Other touches stay queued.
                    CtMotionEvent firstMotionEvent = motionEventDeque.peek();
                    while (firstMotionEvent != null && firstMotionEvent.reportAction == 4) {
                        CtMotionEvent event = motionEventDeque.poll();
                        ctTouchEvents.add(event);
                        firstMotionEvent = motionEventDeque.peek();
                    }
                } else {

                    //上传MoveEvent剩余数据
                    int syncMotionEventContSize = Math.min(motionEventDeque.size(), maxMotionEventCount);

                    if (syncMotionEventContSize > 0) {
                        ctTouchEvents = new ArrayList<>(syncMotionEventContSize);
                        for (int i = 0; i < syncMotionEventContSize; i++) {
                            ctTouchEvents.add(motionEventDeque.poll());
                        }
                    }
                }

                //加速度剩余数据上报
                int syncSensorEventContSize = Math.min(sensorEventDeque.size(), maxSensorEventCount);
                if (syncSensorEventContSize > 0) {
                    ctAccSensorEvents = new ArrayList<>(syncSensorEventContSize);
                    for (int i = 0; i < syncSensorEventContSize; i++) {
                        ctAccSensorEvents.add(sensorEventDeque.poll());
                    }
                }
            }

            // Nothing is sent only when both lists are null. An empty click list from the
            // accelerometer path is not null, so sensor data still goes out.
            if (ctTouchEvents == null && ctAccSensorEvents == null) {
                return;
            }

            GscDeviceEventManager.reportEvent(ctTouchEvents, ctAccSensorEvents, extra);

        } catch (Exception e) {

        }
    }

    /**
     * on Expired
     */
    void onExpired() {
        // getAndSet lets only the first caller through, whether that is the timer or a late touch.
        if (isRemoved.getAndSet(true)) {
            return;
        }

        // The task is removed from the manager before the final flush. The sensor listener is
        // released only if no other task remains.
        GscDeviceEventManager.removeCaptureEventTask(this);
        //上传剩余数据
        report(true, false);
    }

    /**
     * Returns the live deque, so a click can remove its gesture's events from it.
     */
    Deque<CtMotionEvent> getMotionEvents() {
        return motionEventDeque;
    }
}
