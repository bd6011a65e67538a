package com.calvalio.base.sm;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.base.commonlib.device.BatterReceiver;
import com.base.reflection.Reflection;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point. After init, touches from hooked activities are buffered on one event thread, and
 * each capture task reports touches and accelerometer samples under its trigger id.
 */
public class GscDeviceEventManager {

    public static final String TAG = "GscDeviceEventManager";

    volatile static int screenWidth;
    volatile static int screenHeight;
    static Application mApplication;

    static ConfigProvider mProvider;

    private static Gson mJson;

    private static Map<String, CaptureEventTask> captureEventTasks = new ConcurrentHashMap<>();

    private static boolean inited = false;

    /**
     * init
     *
     * @param application
     */
    public static void init(Application application) {

        if (inited) {
            return;
        }

        inited = true;

        mApplication = application;
        mJson = new GsonBuilder().create();

        // Must be started before getLooper, which returns null for a thread that has not been
        // started.
        mEventThread.start();

        mHandler = new Handler(mEventThread.getLooper());

        MotionEventHelper.init(mEventThread.getLooper());

        getScreenInfo(application);

        // The battery level and charging state that each report carries (BatteryHelper).
        application.registerReceiver(new BatterReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Width and height are swapped on every configuration change, not only on rotation. For
        // example, 1080 by 2340 becomes 2340 by 1080.
        mApplication.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // swap width and height
                screenHeight = screenHeight ^ screenWidth;
                // XOR swap without a temporary: h=3, w=5 gives h=6, then w=3, then h=5.
                screenWidth = screenHeight ^ screenWidth;
                screenHeight = screenHeight ^ screenWidth;
            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    private static void getScreenInfo(Application application) {
        Point point = new Point();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRealSize includes the system bars.
        display.getRealSize(point);

        screenWidth = point.x;
        screenHeight = point.y;

        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            String model = Build.MODEL;

            // For these model prefixes, the size is replaced by the window configuration bounds,
            // read by reflection after unsealing. On any failure, the real display size is kept.
            if (!TextUtils.isEmpty(model) && (model.startsWith("SM-A10")
                    || model.startsWith("SM-A20")
                    || model.startsWith("SM-A30")
                    || model.startsWith("SM-A40")
                    || model.startsWith("SM-A50")
                    || model.startsWith("SM-A60")
                    || model.startsWith("SM-A70")
                    || model.startsWith("SM-A80")
                    || model.startsWith("SM-A90"))) {

                try {
                    Reflection.unseal(application);
                    Configuration configuration = application.getResources().getConfiguration();
                    Field windowConfiguration = Configuration.class.getField("windowConfiguration");
                    windowConfiguration.setAccessible(true);
                    Object configrationInfo = windowConfiguration.get(configuration);
                    Method getBounds = configrationInfo.getClass().getMethod("getBounds");
                    getBounds.setAccessible(true);
                    Rect bounds = (Rect) getBounds.invoke(configrationInfo);
                    screenWidth = bounds.width();
                    screenHeight = bounds.height();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * set ConfigProvider
     *
     * @param provider
     */
    public static void setConfigProvider(ConfigProvider provider) {
        mProvider = provider;
    }

    /**
     * Created when the class loads, so init only has to start it.
     */
    private static HandlerThread mEventThread = new HandlerThread("GscDeviceEventManager");

    static Handler mHandler = null;
    static Handler getHandler() {
        return mHandler;
    }

    static Map<String, CaptureEventTask> getCaptureEventTasks() {
        return captureEventTasks;
    }

    /**
     * Wraps the window callback once. An already wrapped callback is left as is, so repeated calls
     * do not stack wrappers.
     */
    public static void hookCallback(Activity activity) {
        try {
            if (activity != null && activity.getWindow() != null && activity.getWindow().getCallback() != null) {
                if (!(activity.getWindow().getCallback() instanceof TrackWindowCallback)) {
                    activity.getWindow().setCallback(new TrackWindowCallback(activity, activity.getWindow().getCallback()));
                }
            }
        } catch (Throwable t) {

        }
    }

    /**
     * addCaptureEventTask
     *
     * @param triggerId
     * @param duration
     */
    public static synchronized void addCaptureEventTask(final String triggerId, final int duration, final Map<String, String> extra) {
        if (!inited) {
            Log.d(TAG, "please call init method first!");
            return;
        }

        if (TextUtils.isEmpty(triggerId)) {
            Log.d(TAG, "triggerId is empty!");
            return;
        }

        // A trigger id that is still running is ignored, not restarted.
        if (captureEventTasks.containsKey(triggerId)) {
            Log.d(TAG, "task has already exist! " + triggerId);
            return;
        }

        final CaptureEventTask task = new CaptureEventTask(mHandler, getMaxMotionEventCount(), getMaxSensorEventCount());

        // Registered at once so the duplicate check above sees it. The sensor listener
        // registration and onStart run later on the event thread.
        captureEventTasks.put(triggerId, task);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    SensorHelper.registerSensorListener(mApplication);
                    task.onStart(triggerId, duration, extra);
                }
            }
        });
    }

    /**
     * Without a provider, the defaults are 10 touch samples, 10 sensor samples and a 1000 ms
     * backtrace.
     */
    static int getMaxMotionEventCount() {

        ConfigProvider provider = mProvider;
        if (provider != null) {
            return provider.getMaxMotionEventCount();
        }

        return 10;
    }

    static int getMaxSensorEventCount() {

        ConfigProvider provider = mProvider;
        if (provider != null) {
            return provider.getMaxSensorEventCount();
        }

        return 10;
    }

    static int getBacktraceTime() {
        ConfigProvider provider = mProvider;
        if (provider != null) {
            return provider.getBacktraceTime();
        }

        return 1000;
    }

    /**
     * 移除Task，有其他未完成Task时不反注册Sensor
     *
     * @param task
     */
    static void removeCaptureEventTask(CaptureEventTask task) {
        // The sensor listener is unregistered only when the last task is gone.
        if (task == null || TextUtils.isEmpty(task.triggerId)) {
            return;
        }

        captureEventTasks.remove(task.triggerId);

        if (captureEventTasks.isEmpty()) {
            SensorHelper.unRegisterSensorListener(mApplication);
        }
    }

    /**
     * Every sample goes to every live task. The concurrent map lets a task remove itself during
     * this loop.
     */
    static void addAccSensorEvent(CtSensorEvent event) {
        try {
            if (captureEventTasks.isEmpty()) {
                return;
            }

            if (event == null) {
                return;
            }

            Iterator<CaptureEventTask> iterator = captureEventTasks.values().iterator();

            while (iterator.hasNext()) {
                CaptureEventTask task = iterator.next();
                task.addSensorEvent(event);
            }

        } catch (Exception e) {

        }

    }

    /**
     * addMotionEvent
     *
     * @param events
     */
    static void addMotionEvent(CtMotionEvent[] events) {
        try {
            if (captureEventTasks.isEmpty()) {
                return;
            }

            Iterator<CaptureEventTask> iterator = captureEventTasks.values().iterator();

            while (iterator.hasNext()) {
                CaptureEventTask task = iterator.next();
                task.addMotionEvent(events);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Adds JSON for each non-empty list plus battery info to extra, then sends one screen_monitor
     * event. A null extra is replaced by a fresh map.
     */
    static void reportEvent(List<CtMotionEvent> ctTouchEvents, List<CtSensorEvent> ctAccSensorEvents, Map<String, String> extra) {
        try {
            if (extra == null) {
                extra = new HashMap<>();
            }

            if (ctTouchEvents != null && !ctTouchEvents.isEmpty()) {
                extra.put("screen_touch", mJson.toJson(ctTouchEvents));
            }

            if (ctAccSensorEvents != null && !ctAccSensorEvents.isEmpty()) {
                extra.put("accelerometerSensor", mJson.toJson(ctAccSensorEvents));
            }

            extra.put("battery_power", BatteryHelper.getBatteryInfo());

            Track.getInstance().reportCustomEvent(true, "screen_monitor", "screen_monitor", "screen_monitor", LogLevel.normal.getLevel(), extra);
        } catch (Exception e) {

        }

    }

    /**
     * ConfigProvider
     */
    public interface ConfigProvider {
        int getMaxMotionEventCount();

        int getMaxSensorEventCount();


        int getBacktraceTime();
    }
}
