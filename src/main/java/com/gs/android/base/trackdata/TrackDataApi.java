/*
 * Configures the tracking library and the APM monitor, then turns SDK events into tracking
 * reports. initTrack registers a delegate whose getters supply report hosts, game and device
 * identifiers and the current user id, then registers stage-start event names and resets the
 * library's sampling, switch and device state. initSkynet builds the crash and network plugins on
 * its first call, guarded by the static isApmInit flag, and later calls only start the plugins
 * again if they are not running. The reporting helpers build string maps, mostly with result "1"
 * for success and "2" for failure, and pass them to Track with a fixed "2" argument.
 */
package com.gs.android.base.trackdata;

import android.app.Application;
import android.os.Build;

import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.plugin.Plugin;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class TrackDataApi {

    private static final String TAG = "TrackDataApi";

    /**
     * Set to true in initSkynet before the Skynet builder runs, so the second and later calls take
     * the restart branch instead of building the plugins again.
     */
    private static boolean isApmInit = false;

    public static void initTrack(final Application application) {
        // The anonymous delegate answers with live values from GameModel, UserModel and DeviceUtil
        // at the moment each getter is called, so changes made after init are reflected in later
        // reports.
        Track.getInstance().init(application, new TrackBaseInfoDelegate() {
            @Override
            public String getConfigUrl() {
                return Host.trackApmConfigHost;
            }

            @Override
            public String getReportUrl() {
                return Host.trackApmReportHost;
            }

            @Override
            public String getProductId() {
                return GameModel.getCurrentPlatform().getApmProductId();
            }

            @Override
            public String getGameId() {
                return GameModel.getAppId();
            }

            @Override
            public String getServerId() {
                return GameModel.getServerId();
            }

            @Override
            public String getChannelId() {
                return GameModel.getChannelId();
            }

            @Override
            public String getMerchantId() {
                return GameModel.getMerchantId();
            }

            @Override
            public String getLogAppId() {
                return GameModel.getCurrentPlatform().getApmLogAppId();
            }

            @Override
            public String getLogTopicId() {
                return GameModel.getCurrentPlatform().getApmLogTopicId();
            }

            @Override
            public String getUdid() {
                return GameModel.getUdid();
            }

            @Override
            public String getBuvid() {
                return "";
            }

            @Override
            public String getBdid() {
                return DeviceUtil.getInstance().getBdid();
            }

            @Override
            public String getModel() {
                return GameModel.getModel();
            }

            @Override
            public String getBrand() {
                return Build.BRAND;
            }

            @Override
            public String getOperator() {
                return "";
            }

            @Override
            public String getNetworkType() {
                return "";
            }

            @Override
            public String getOSVersion() {
                return GameModel.getPfVer();
            }

            @Override
            public String getUid() {
                // UserModel is only consulted once an application context exists; before that, and
                // when no user is logged in, the uid is an empty string.
                if (GameModel.getApplicationContext() != null) {
                    User user = UserModel.getInstance().getUser();
                    if (user != null)
                        return user.getUid();
                    else
                        return "";
                } else {
                    return "";
                }
            }

            @Override
            public String getGameOpenId() {
                return "";
            }

            @Override
            public String getSdkType() {
                return "global_9626_official";
            }

            @Override
            public String getSdkVer() {
                return "4.2.5";
            }

            @Override
            public String getAdid() {
                return GameModel.getAdid();
            }

            @Override
            public String getJalnoVelVersion() {
                return GameModel.getJalnoVelVersion();
            }

            @Override
            public boolean enableReport() {
                return true;
            }

            @Override
            public String getBIConfigUrl() {
                return "";
            }

            @Override
            public String getBIReportUrl() {
                return "";
            }
        });
        // Any exception from building or registering the stage list is swallowed, so the reset
        // calls below still run.
        try {
            setStageStartEvents();
        } catch (Exception e) {
        }
        Track.isSample = false;
        Track.resetSwitchState(true, true, false);
        Track.resetDeviceState(true, true, false);
    }

    /**
     * Builds event keys of the form action.phase.kind, for example "login" becomes
     * "login.start.api" and "tel_login" becomes "tel_login.0.view".
     */
    private static void setStageStartEvents() {
        ArrayList<String> stageStartEvents = new ArrayList<>();
        stageStartEvents.add(initApiStartEvents("init"));
        stageStartEvents.add(initApiStartEvents("agreement"));
        stageStartEvents.add(initApiStartEvents("login"));
        stageStartEvents.add(initViewStartEvents("classic_login"));
        stageStartEvents.add(initApiStartEvents("quick_login"));
        // Built inline as "guest_login.prompt.view" because neither helper produces a "prompt"
        // phase.
        stageStartEvents.add(String.format("%s.%s.%s", "guest_login", "prompt", "view"));
        stageStartEvents.add(initViewStartEvents("register_v1"));
        stageStartEvents.add(initViewStartEvents("retrieve_pwd"));
        stageStartEvents.add(initViewStartEvents("login_v2"));
        stageStartEvents.add(initViewStartEvents("tel_login"));
        stageStartEvents.add(initApiStartEvents("apple_login"));
        stageStartEvents.add(initApiStartEvents("google_login"));
        stageStartEvents.add(initApiStartEvents("facebook_login"));
        stageStartEvents.add(initApiStartEvents("auto_login"));
        stageStartEvents.add(initApiStartEvents("twitter_login"));
        stageStartEvents.add(initViewStartEvents("register_v2"));
        stageStartEvents.add(initViewStartEvents("retrieve_pwd_v2"));
        stageStartEvents.add(initApiStartEvents("pay"));
        Track.getInstance().setStageStartEvents(stageStartEvents);
    }

    /**
     * For example "pay" gives "pay.start.api".
     */
    private static String initApiStartEvents(String action) {
        return String.format("%s.%s.%s", action, "start", "api");
    }

    /**
     * The phase is the literal "0", so "register_v2" gives "register_v2.0.view".
     */
    private static String initViewStartEvents(String action) {
        return String.format("%s.%s.%s", action, "0", "view");
    }

    /**
     * The first call builds and starts Skynet with the crash and network plugins. Later calls
     * start all plugins again unless they are already running.
     */
    public static void initSkynet(Application application) {
        if (isApmInit) {
            HashSet<Plugin> plugins = Skynet.with().getPlugins();
            // Plugins already running: nothing to restart
            if (plugins != null && plugins.iterator().next().isPluginStarted()) {
                return;
            }
            Skynet.with().startAllPlugins();
        } else {
            // The flag is set before the builder runs, so an exception thrown during setup still
            // leaves later calls on the restart path.
            isApmInit = true;
            Skynet.Builder skynetBuilder = new Skynet.Builder(application);
            skynetBuilder.isDebug(false);
            skynetBuilder.plugin(new JCrashPlugin());
            NetworkTraceConfig.Builder traceConfig = new NetworkTraceConfig.Builder();
            // Both successful and failed network calls are traced.
            traceConfig.traceNetSuccessEnable(true);
            traceConfig.traceNetFailEnable(true);
            traceConfig.setAggregationNum(10);
            skynetBuilder.plugin(new NetworkPlugin(traceConfig.build()));
            skynetBuilder.patchListener(new DefaultSkynetPluginListener(application));
            Skynet.init(skynetBuilder.build());
            Skynet.with().startAllPlugins();
        }
    }

    /**
     * Logs the click, then reports it with no extra parameters and an empty string in the fourth
     * argument.
     */
    public static void clickEvent(String pageName, String eventID) {
        LogUtils.d(TAG, "clickEvent pageName：" + pageName + " eventID：" + eventID);
        Track.getInstance().reportClickEvent(true, pageName, eventID, "", "2", null);
    }

    /**
     * Copies each value through String.valueOf, so a null value is sent as "null" and a null map
     * gives an empty parameter map. If copying throws, the error is printed and the partly filled
     * map is still reported. pageId and eventKey are passed to Track in the opposite order to this
     * method's parameters.
     */
    public static void internalTrackEvent(String eventKey, String pageId, String moduleId
            , Map<String, Object> map) {
        HashMap<String, String> mapChanged = new HashMap<>();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> it : map.entrySet()) {
                    mapChanged.put(it.getKey(), String.valueOf(it.getValue()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Track.getInstance().reportProductEvent(true, pageId, eventKey, moduleId, "2", mapChanged);
    }

    /**
     * Same report as the two-argument form, with the caller's params attached. The log line prints
     * an empty string when params is null.
     */
    public static void clickEvent(String pageName, String eventID, Map<String, String> params) {
        LogUtils.d(TAG, "clickEvent pageName：" + pageName + " eventID：" + eventID + "params " + (params == null ? "" : params.toString()));
        Track.getInstance().reportClickEvent(true, pageName, eventID, "", "2", params);
    }

    public static void pageViewEvent(String pageName, String eventID) {
        LogUtils.d(TAG, "pageViewEvent pageName：" + pageName + " eventID：" + eventID);
        Track.getInstance().reportPageViewEvent(true, pageName, eventID, "", "2", null);
    }

    public static void pageViewEvent(String pageName, String eventID, Map<String, String> params) {
        LogUtils.d(TAG, "pageViewEvent pageName：" + pageName + " eventID：" + eventID + "params " + (params == null ? "" : params.toString()));
        Track.getInstance().reportPageViewEvent(true, pageName, eventID, "", "2", params);
    }

    /**
     * Unlike the click and page-view helpers, custom events are reported without logging.
     */
    public static void customEvent(String pageName, String eventID) {
        Track.getInstance().reportCustomEvent(true, pageName, eventID, "", "2", null);
    }

    public static void customEvent(String pageName, String eventID, Map<String, String> params) {
        Track.getInstance().reportCustomEvent(true, pageName, eventID, "", "2", params);
    }

    /**
     * Records a login that did not come from a cache, so is_cache_login is sent as "2".
     */
    public static void loginResult(String type, boolean isSuccess, int code, String message) {
        loginResult(type, false, isSuccess, code, message);
    }

    /**
     * Sent as a page view on the "register" page, with result "1" for success and "2" for failure.
     */
    public static void registerResult(boolean isSuccess, int code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("result", isSuccess ? "1" : "2");
        map.put("code", String.valueOf(code));
        map.put("message", message);
        pageViewEvent("register", "register_result", map);
    }

    /**
     * All five inputs go into one map reported as a "login_result" page view. Boolean fields are
     * encoded as "1" for true and "2" for false.
     */
    public static void loginResult(String type, boolean isCacheLogin, boolean isSuccess, int code, String message) {
        LogUtils.d(TAG, "loginResult type：" + type +
                "isSuccess：" + isSuccess + " code " + code + " message " + message);
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("result", isSuccess ? "1" : "2");
        map.put("code", String.valueOf(code));
        map.put("message", message);
        map.put("is_cache_login", isCacheLogin ? "1" : "2");
        pageViewEvent("login", "login_result", map);

    }

    /**
     * Reported as a click, not a page view, with the chosen type under the "type" key.
     */
    public static void chooseAccountType(String accountType) {
        LogUtils.d(TAG, "chooseAccountType accountType：" + accountType);
        Map<String, String> map = new HashMap<>();
        map.put("type", accountType);
        clickEvent("login", "choose_account_type", map);
    }

    /**
     * Reported as a page view on the "guest" page with only the upgrade type.
     */
    public static void guestUpgrade(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        pageViewEvent("guest", "guest_upgrade", map);
    }

    /**
     * Reported as a "guest_upgrade_result" page view, with result "1" for success and "2" for
     * failure.
     */
    public static void guestUpgradeResult(String type, boolean isSuccess, int code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("result", isSuccess ? "1" : "2");
        map.put("code", String.valueOf(code));
        map.put("message", message);
        pageViewEvent("guest", "guest_upgrade_result", map);
    }

    /**
     * The integer result is sent as is, not mapped to "1" or "2".
     */
    public static void shareResult(String type, int result, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("result", String.valueOf(result));
        map.put("message", message);
        pageViewEvent("share", "share_result", map);
    }

    /**
     * Writes "type" into the caller's own map, overwriting any existing "type" entry; a null map
     * is replaced with a new one.
     */
    public static void payLog(String type, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("type", type);
        pageViewEvent("pay", "pay_infor", params);
    }

    /**
     * Reported on the "pay" page with the same result, code and message layout as the login and
     * guest results.
     */
    public static void payResult(String type, boolean isSuccess, int code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("result", isSuccess ? "1" : "2");
        map.put("code", String.valueOf(code));
        map.put("message", message);
        pageViewEvent("pay", "pay_result", map);
    }


    /**
     * Sends two reports: an agreement "finish" API event with result 2, then a mail_service
     * "send_result" page view with code 30000 and message "data_error".
     */
    public static void sendEmailDowngrade() {
        int resultFail = 2;
        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", String.valueOf(resultFail)));
        Map<String, String> map = new HashMap<>();
        map.put("result", String.valueOf(resultFail));
        map.put("code", String.valueOf(30000));
        map.put("message", "data_error");
        pageViewEvent("mail_service", "send_result", map);
    }

    /**
     * Same pair of reports as sendEmailDowngrade, except the page view's event is "verify_result".
     */
    public static void emailVerifyDowngrade() {
        int resultFail = 2;
        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", String.valueOf(resultFail)));
        Map<String, String> map = new HashMap<>();
        map.put("result", String.valueOf(resultFail));
        map.put("code", String.valueOf(30000));
        map.put("message", "data_error");
        pageViewEvent("mail_service", "verify_result", map);
    }


    /**
     * The caller chooses the page and event; the map has the same result, code and message layout
     * as the login results.
     */
    public static void contractConfigResult(String pageName, String eventID, boolean isSuccess, int code, String message) {

        Map<String, String> map = new HashMap<>();
        map.put("result", isSuccess ? "1" : "2");
        map.put("code", String.valueOf(code));
        map.put("message", message);
        pageViewEvent(pageName, eventID, map);

    }

    /**
     * error_info is sent under the "type" key and error_status under "code"; no result field is
     * added.
     */
    public static void contractResult(String pageName, String eventID, String error_info, int error_status) {

        Map<String, String> map = new HashMap<>();
        map.put("type", error_info);
        map.put("code", String.valueOf(error_status));
        pageViewEvent(pageName, eventID, map);

    }


}
