package com.calvalio.base.sm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts raw touches on the event thread. It keeps about 1.5 s of recent samples for backtrace
 * and click checks, and forwards each sample to the running tasks.
 */
public class MotionEventHelper {

    static final String TAG = "MotionEventManager";

    private static Handler mHandler;
    /**
     * Serves as both the retention window and the cleanup interval, so a sample can stay buffered
     * for up to about 3000 ms.
     */
    private static int EVENT_RETENTION_TIME = 1500;
    static int MOVE_EVENT_TIME_STEP = 400;

    static int seq;
    static int subSeq;
    static boolean isMoving;

    static CtMotionEvent lastDownEvent;

    private static Deque<CtMotionEvent> eventList = new LinkedList<>();


    /**
     * Set when a non-DOWN array has more than one pointer. Such a gesture is never treated as a
     * click.
     */
    static boolean hasMorePointer = false;

    static void init(Looper looper) {
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                MotionEvent event = (MotionEvent) msg.obj;

                CtMotionEvent[] events = CtMotionEvent.from(event, msg.what);

                // The queued copy is recycled here. The converted samples hold only copied values.
                event.recycle();

                if (events == null || events.length == 0) {
                    return;
                }

                if (events[0].action == MotionEvent.ACTION_DOWN) {
                    lastDownEvent = events[0];
                    hasMorePointer = false;
                } else {
                    if (events.length > 1) {
                        hasMorePointer = true;
                    }
                }

                for (CtMotionEvent e : events) {
                    eventList.add(e);
                }

                GscDeviceEventManager.addMotionEvent(events);
            }
        };

        // Cleanup reschedules itself, so it keeps running once init has been called.
        mHandler.postDelayed(removeExpireEvent, EVENT_RETENTION_TIME);
    }

    /**
     * queue a copy of the event for processing on the event thread
     *
     * @param event
     */
    public static void addEvent(MotionEvent event) {
        if (mHandler == null || event == null) {
            return;
        }

        // The caller may recycle its event after dispatch, so a copy is queued instead.
        event = MotionEvent.obtain(event);

        if (event == null) {
            return;
        }

        Message msg = Message.obtain(mHandler);
        msg.obj = event;
        // getAction includes the pointer index for pointer actions. CtMotionEvent.from does not
        // match those, so they are dropped.
        msg.what = event.getAction();

        mHandler.sendMessage(msg);
    }

    private static Runnable removeExpireEvent = new Runnable() {
        @Override
        public void run() {
            if (eventList.size() > 0) {

                Iterator<CtMotionEvent> iterator = eventList.iterator();
                // Samples are in time order, so cleanup stops at the first one inside the window.
                long expireTs = TsHelper.getCurTs() - EVENT_RETENTION_TIME;
                CtMotionEvent tmp = null;
                while (iterator.hasNext()) {
                    tmp = iterator.next();
                    if (tmp == null) {
                        continue;
                    }

                    if (tmp.ts > expireTs) {
                        break;
                    }
                    iterator.remove();
                }

            }

            mHandler.postDelayed(removeExpireEvent, EVENT_RETENTION_TIME);
        }
    };

    /**
     * Returns 0 when the buffer is empty, which lets the move step check pass.
     */
    static long getLastEventTs() {
        if (eventList.size() == 0) {
            Log.e(TAG, "event list is empty, may error, please check!");
            return 0;
        }
        return eventList.getLast().ts;
    }

    /**
     * A single-pointer gesture counts as a click if nothing followed the DOWN, if the UP comes
     * within 150 ms of it, or if the finger ends under 4.5 px away.
     */
    static boolean isClickEvent(MotionEvent event) {

        if (hasMorePointer) {
            return false;
        }

        if (lastIsActionDown(eventList)) {
            return true;
        }

        if (lastDownEvent != null && (TsHelper.getCurTs() - lastDownEvent.ts) <= 150) {
            return true;
        }

        // For example, (0,0) to (3,4) is 5 px, which is not a click by distance.
        if (lastDownEvent != null && getDistance(lastDownEvent, event.getX(), event.getY()) < 4.5) {
            return true;
        }

        return false;
    }

    static float getDistance(CtMotionEvent lastDownEvent, float currentX, float currentY) {
        double dx = Math.pow(lastDownEvent.x - currentX, 2);
        double dy = Math.pow(lastDownEvent.y - currentY, 2);
        return (float) Math.sqrt(dx + dy);
    }

    static boolean lastIsActionDown(Deque<CtMotionEvent> eventList) {
        if (eventList.size() == 0) {
            return false;
        }

        CtMotionEvent event = eventList.getLast();
        return event.action == MotionEvent.ACTION_DOWN;
    }

    /**
     * remove last ActionDownEvent
     */
    static void removeLastDownEvent() {
        removeLastDownEvent(eventList);

        Iterator<CaptureEventTask> iterator = GscDeviceEventManager.getCaptureEventTasks().values().iterator();

        CaptureEventTask task;

        while (iterator.hasNext()) {
                task = iterator.next();
            removeLastDownEvent(task.getMotionEvents());
        }
    }

    /**
     * Pops from the tail every sample sharing the last DOWN's seq, which is the whole current
     * gesture.
     */
    static void removeLastDownEvent(Deque<CtMotionEvent> deque) {
        CtMotionEvent deleteEvent = deque.peekLast();
        while (deleteEvent != null && deleteEvent.seq == lastDownEvent.seq) {
            deque.pollLast();
            deleteEvent = deque.peekLast();
        }
    }

    /**
     * Scans the whole buffer and keeps, in order, every sample at or after startTs.
     */
    static List<CtMotionEvent> getEventsAfterTime(long startTs) {
        Iterator<CtMotionEvent> iterator = eventList.iterator();

        List<CtMotionEvent> events = new ArrayList<>();
        CtMotionEvent tmp;
        while (iterator.hasNext()) {
            tmp = iterator.next();

            if (tmp != null && tmp.ts >= startTs) {
                events.add(tmp);
            }
        }

        return events;
    }
}
