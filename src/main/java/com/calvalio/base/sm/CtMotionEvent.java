package com.calvalio.base.sm;

import android.view.MotionEvent;

import com.google.gson.annotations.SerializedName;

/**
 * One pointer sample of a touch. The transient action and ts are kept for local logic and are left
 * out of the JSON.
 */
public class CtMotionEvent {

    @SerializedName("tid")
    public int pointId;

    public transient int action;

    @SerializedName("e")
    public int reportAction;

    public int x, y;

    @SerializedName("tm")
    public int tsShort;

    public transient long ts;

    public int seq;

    public int subSeq;

    public String hw;

    public long interval;

    public String inputSource;

    public String deviceName;

    public String toolType;

    /**
     * Only DOWN, UP and MOVE are converted. Any other action, or a failure, gives null.
     */
    public static CtMotionEvent[] from(MotionEvent event, int action) {
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    return onActionDown(event);
                case MotionEvent.ACTION_UP:
                    return onActionUp(event);
                case MotionEvent.ACTION_MOVE:
                    return onActionMove(event);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static CtMotionEvent[] onActionDown(MotionEvent event) {
        // Each DOWN starts a new gesture. seq increments and subSeq resets, so all samples of one
        // gesture share one seq.
        MotionEventHelper.seq += 1;
        MotionEventHelper.subSeq = 0;
        MotionEventHelper.isMoving = false;

        return getEvents(event, MotionEvent.ACTION_DOWN);
    }

    private static CtMotionEvent[] onActionUp(MotionEvent event) {
        if (MotionEventHelper.isClickEvent(event)) {
            // A click reuses the stored DOWN sample, marked as report action 4 with its press
            // duration. action -1 stops it counting as a DOWN. The gesture's buffered samples are
            // then removed.
            CtMotionEvent downEvent = MotionEventHelper.lastDownEvent;
            downEvent.action = -1;
            downEvent.reportAction = 4;
            downEvent.interval = event.getEventTime() - event.getDownTime();
            CtMotionEvent[] events = new CtMotionEvent[1];
            events[0] = downEvent;

            MotionEventHelper.removeLastDownEvent();

            return events;
        }

        return getEvents(event, MotionEvent.ACTION_UP);
    }

    private static CtMotionEvent[] onActionMove(MotionEvent event) {
        // While moving, a sample closer than MOVE_EVENT_TIME_STEP (400 ms) to the last buffered
        // event is dropped. The first MOVE is always kept.
        if (MotionEventHelper.isMoving) {
            long moveTs = TsHelper.getCurTs() - MotionEventHelper.getLastEventTs();
            if (moveTs < MotionEventHelper.MOVE_EVENT_TIME_STEP) {
                return null;
            }
        } else {
            MotionEventHelper.isMoving = true;
        }

        return getEvents(event, MotionEvent.ACTION_MOVE);
    }

    private static CtMotionEvent[] getEvents(MotionEvent event, int action) {
        // subSeq advances even if building the samples fails below.
        MotionEventHelper.subSeq += 1;
        try {
            int pointerCount = event.getPointerCount();

            CtMotionEvent[] events = new CtMotionEvent[pointerCount];

            long ts = TsHelper.getCurTs();

            // Keeps the last eight digits of the millisecond time. For example, 1712345678901
            // becomes 45678901.
            int tsShort = (int) (ts % 100000000);

            // Height comes first, e.g. "2340_1080".
            String hw = String.format("%d_%d", GscDeviceEventManager.screenHeight, GscDeviceEventManager.screenWidth);

            for (int i = 0; i < pointerCount; i++) {
                events[i] = new CtMotionEvent();
                events[i].pointId = event.getPointerId(i);
                events[i].action = action;
                events[i].reportAction = getReportAction(action);
                events[i].x = (int) event.getX(i);
                events[i].y = (int) event.getY(i);
                events[i].tsShort = tsShort;
                events[i].ts = ts;
                events[i].seq = MotionEventHelper.seq;
                events[i].subSeq = MotionEventHelper.subSeq;
                events[i].hw = hw;
                // Input source, device name and tool type are filled only on DOWN and UP.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    events[i].inputSource = TouchEventUtil.getSource(event);
                    events[i].deviceName = TouchEventUtil.getDeviceName(event);
                    events[i].toolType = TouchEventUtil.getToolType(event);
                }
            }

            return events;
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public String toString() {
        return "CtMotionEvent{" +
                "pointId=" + pointId +
                ", action=" + action +
                ", reportAction=" + reportAction +
                ", x=" + x +
                ", y=" + y +
                ", tsShort=" + tsShort +
                ", ts=" + ts +
                ", seq=" + seq +
                ", subSeq=" + subSeq +
                ", hw='" + hw + '\'' +
                '}';
    }

    /**
     * Report codes are 1 down, 2 move and 3 up. Clicks get 4, set elsewhere, and anything else
     * gets 0.
     */
    private static int getReportAction(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return 1;
            case MotionEvent.ACTION_UP:
                return 3;
            case MotionEvent.ACTION_MOVE:
                return 2;
        }

        return 0;
    }
}
