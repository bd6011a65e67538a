/*
 * Sets up and fires screen-monitor capture through GscDeviceEventManager, with its behaviour
 * driven by feature flags. initScreenMonitor must run first with a live activity. It hooks that
 * activity, registers lifecycle callbacks that hook each later-created activity, and installs a
 * config provider whose limits are re-read from flags on each call. triggerScreenMonitor then
 * queues capture tasks by id, duration and extra data. loginTrigger and quickLoginTrigger are
 * fixed-id shortcuts. Each entry point catches and prints its own exceptions, so failures do not
 * reach the caller.
 */
package com.gs.android.base.screenMonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.featureflag.FeatureFlagsAPI;
import com.gs.android.base.utils.LogUtils;
import com.calvalio.base.sm.GscDeviceEventManager;

import java.util.Map;

public class ScreenMonitorManager {

    /**
     * 屏幕監控-歷史行為收集初始化
     */
    public static void initScreenMonitor(Activity activity) {
        try {
            // An absent or finishing activity returns before anything is registered, so both the
            // callbacks and the config provider stay unset.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Application application = activity.getApplication();
            if (application == null) {
                return;
            }
            // The activity passed in is already created, so the lifecycle callback below cannot
            // catch it; it is hooked here directly. Because the flag defaults to "1", hooking
            // happens unless the flag is set to something else.
            if (FeatureFlagsAPI.getInstance().getFeatureFlagByKey("screen_monitor", "1").equals("1")) {
                LogUtils.d("ScreenMonitorManager", "onActivityCreated" + activity.getClass().getSimpleName());
                GscDeviceEventManager.hookCallback(activity);
            }

            // Each call adds a new callback, so calling initScreenMonitor twice passes every later
            // activity to hookCallback once per registration.
            application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (FeatureFlagsAPI.getInstance().getFeatureFlagByKey("screen_monitor", "1").equals("1")) {
                        LogUtils.d("ScreenMonitorManager", "onActivityCreated" + activity.getClass().getSimpleName());
                        GscDeviceEventManager.hookCallback(activity);
                    }

                }
            });

            GscDeviceEventManager.setConfigProvider(new GscDeviceEventManager.ConfigProvider() {
                @Override
                public int getMaxMotionEventCount() {
                    // Any non-integer flag value, for example "ten", falls back to 10; a negative
                    // integer parses and is returned unchanged.
                    String maxMotionEventCount = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("max_motion_event_count", "10");
                    try {
                        return Integer.parseInt(maxMotionEventCount);
                    } catch (Exception e) {
                        return 10;
                    }
                }

                @Override
                public int getMaxSensorEventCount() {
                    String maxSensorEventCount = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("max_sensor_event_count", "10");
                    try {
                        return Integer.parseInt(maxSensorEventCount);
                    } catch (Exception e) {
                        return 10;
                    }
                }

                @Override
                public int getBacktraceTime() {
                    // Uses the same parse-or-default pattern as the counts above, with 1000 as
                    // both the default and the fallback value.
                    String screenMonitorPreDuration = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("screen_monitor_pre_duration", "1000");
                    try {
                        return Integer.parseInt(screenMonitorPreDuration);
                    } catch (Exception e) {
                        return 1000;
                    }
                }
            });
        } catch (Exception e) {
            // A failure here is only printed, and any hook or callback registered before it stays
            // in place.
            e.printStackTrace();
        }
    }

    /**
     * 触发录屏
     * @param triggerId  当前事件唯一id
     * @param duration   当前录屏时间
     * @param extra      要记录的事件信息
     */
    public static void triggerScreenMonitor(String triggerId, int duration, Map<String, String> extra) {
        try {
            LogUtils.d("ScreenMonitorManager", "triggerScreenMonitor triggerId:" + triggerId + " duration:" + duration);
            // Throwable is caught, not just Exception, so errors raised by the capture manager
            // also stop here.
            GscDeviceEventManager.addCaptureEventTask(triggerId, duration, extra);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 触发录屏-登录
     */
    public static void loginTrigger() {
        try {
            String loginSmDuration = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("login_sm_duration", "90");
            try {
                // The flag is read in seconds and multiplied by 1000; for example "90" becomes
                // 90000. A non-numeric value makes parseInt throw, and the catch then retries with
                // the 90-second default. triggerScreenMonitor catches its own errors, so that
                // retry only follows a parse failure.
                triggerScreenMonitor("2_00", Integer.parseInt(loginSmDuration) * 1000, null);
            } catch (Throwable throwable) {
                triggerScreenMonitor("2_00", 90 * 1000, null);
                throwable.printStackTrace();
            }
            LogUtils.d("ScreenMonitorManager", "loginTrigger");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 触发录屏-快速登录
     */
    public static void quickLoginTrigger() {
        try {
            // Always uses a fixed 90-second duration; unlike loginTrigger, no flag is read.
            triggerScreenMonitor("t_11", 90 * 1000, null);
            LogUtils.d("ScreenMonitorManager", "loginTrigger");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
