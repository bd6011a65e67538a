package com.base.trackingdata;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.constants.LogLevel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Event reporting. Events are queued in memory with the host's details (read from the delegate
 * when the event is reported) and posted in batches as JSON to the delegate's report URL from one
 * background thread: every FLUSH_INTERVAL_SECONDS, when BATCH_SIZE events are waiting, or at once
 * for a realtime event. A batch that fails stays queued, in order, for the next flush. Nothing is
 * sent while the report URL is empty.
 */
public class Track {

    private static final String TAG = "Track";
    private static final int BATCH_SIZE = 20;
    private static final long FLUSH_INTERVAL_SECONDS = 10;
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    /** Whether this client reports as a sampled one; sent with every batch. */
    public static boolean isSample = false;

    private static volatile Track INSTANCE;

    private final LinkedList<JSONObject> queue = new LinkedList<>();
    private final Set<String> stageStartEvents = new HashSet<>();
    private final Map<String, String> stageIds = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    private volatile TrackBaseInfoDelegate delegate;
    private ScheduledExecutorService executor;

    // switch state
    private volatile boolean reportEnable = true;
    private volatile boolean realtimeEnable = true;
    private volatile boolean biEnable = false;
    // device state: which device ids go with each event
    private volatile boolean udidEnable = true;
    private volatile boolean bdidEnable = true;
    private volatile boolean buvidEnable = false;

    private Track() {
    }

    public static Track getInstance() {
        if (INSTANCE == null) {
            synchronized (Track.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Track();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Keeps the delegate and starts the background flush. Events reported before init are
     * dropped, as there is nothing to describe them with.
     */
    public synchronized void init(Application application, TrackBaseInfoDelegate delegate) {
        this.delegate = delegate;
        if (executor == null) {
            ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1, runnable -> {
                Thread thread = new Thread(runnable, "track-report");
                thread.setDaemon(true);
                return thread;
            });
            pool.scheduleWithFixedDelay(this::flush, FLUSH_INTERVAL_SECONDS,
                    FLUSH_INTERVAL_SECONDS, TimeUnit.SECONDS);
            executor = pool;
        }
    }

    /**
     * Turns reporting on or off, lets a realtime event trigger an immediate flush, and sends each
     * batch to the BI report URL as well.
     */
    public static void resetSwitchState(boolean reportEnable, boolean realtimeEnable, boolean biEnable) {
        Track track = getInstance();
        track.reportEnable = reportEnable;
        track.realtimeEnable = realtimeEnable;
        track.biEnable = biEnable;
    }

    /**
     * Which device ids are added to each event.
     */
    public static void resetDeviceState(boolean udidEnable, boolean bdidEnable, boolean buvidEnable) {
        Track track = getInstance();
        track.udidEnable = udidEnable;
        track.bdidEnable = bdidEnable;
        track.buvidEnable = buvidEnable;
    }

    /**
     * Event ids that start a stage: such an event opens a new stage id for its action (the part
     * before the first '.'), and later events of that action carry it.
     */
    public void setStageStartEvents(List<String> events) {
        synchronized (stageIds) {
            stageStartEvents.clear();
            if (events != null) {
                stageStartEvents.addAll(events);
            }
        }
    }

    public void reportProductEvent(String pageId, String eventId, Map<String, String> params) {
        reportProductEvent(true, pageId, eventId, "", LogLevel.normal.getLevel(), params);
    }

    public void reportProductEvent(boolean realtime, String pageId, String eventId, String moduleId,
                                   String level, Map<String, String> params) {
        report("product", realtime, pageId, eventId, moduleId, level, params);
    }

    public void reportCustomEvent(boolean realtime, String pageId, String eventId, String moduleId,
                                  String level, Map<String, String> params) {
        report("custom", realtime, pageId, eventId, moduleId, level, params);
    }

    public void reportClickEvent(boolean realtime, String pageId, String eventId, String moduleId,
                                 String level, Map<String, String> params) {
        report("click", realtime, pageId, eventId, moduleId, level, params);
    }

    public void reportPageViewEvent(boolean realtime, String pageId, String eventId, String moduleId,
                                    String level, Map<String, String> params) {
        report("page_view", realtime, pageId, eventId, moduleId, level, params);
    }

    private void report(String type, boolean realtime, String pageId, String eventId,
                        String moduleId, String level, Map<String, String> params) {
        TrackBaseInfoDelegate info = delegate;
        if (info == null || !reportEnable) {
            return;
        }
        try {
            if (!info.enableReport()) {
                return;
            }
            JSONObject event = new JSONObject();
            event.put("event_type", type);
            event.put("page_id", nonNull(pageId));
            event.put("event_id", nonNull(eventId));
            event.put("module_id", nonNull(moduleId));
            event.put("level", nonNull(level));
            event.put("ctime", System.currentTimeMillis());
            String stageId = stageIdOf(eventId);
            if (stageId != null) {
                event.put("stage_id", stageId);
            }
            event.put("product_id", nonNull(info.getProductId()));
            event.put("game_id", nonNull(info.getGameId()));
            event.put("server_id", nonNull(info.getServerId()));
            event.put("channel_id", nonNull(info.getChannelId()));
            event.put("merchant_id", nonNull(info.getMerchantId()));
            event.put("uid", nonNull(info.getUid()));
            event.put("game_open_id", nonNull(info.getGameOpenId()));
            event.put("model", nonNull(info.getModel()));
            event.put("brand", nonNull(info.getBrand()));
            event.put("operator", nonNull(info.getOperator()));
            event.put("network_type", nonNull(info.getNetworkType()));
            event.put("os_version", nonNull(info.getOSVersion()));
            event.put("sdk_type", nonNull(info.getSdkType()));
            event.put("sdk_ver", nonNull(info.getSdkVer()));
            event.put("adid", nonNull(info.getAdid()));
            event.put("jalnovel_version", nonNull(info.getJalnoVelVersion()));
            if (udidEnable) {
                event.put("udid", nonNull(info.getUdid()));
            }
            if (bdidEnable) {
                event.put("bdid", nonNull(info.getBdid()));
            }
            if (buvidEnable) {
                event.put("buvid", nonNull(info.getBuvid()));
            }
            event.put("params", new JSONObject(params == null ? new HashMap<String, String>() : params));

            int size;
            synchronized (queue) {
                queue.add(event);
                size = queue.size();
            }
            if ((realtime && realtimeEnable) || size >= BATCH_SIZE) {
                ScheduledExecutorService pool = executor;
                if (pool != null) {
                    pool.execute(this::flush);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "report " + eventId + " failed: " + e.getMessage());
        }
    }

    private String stageIdOf(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return null;
        }
        int dot = eventId.indexOf('.');
        String action = dot > 0 ? eventId.substring(0, dot) : eventId;
        synchronized (stageIds) {
            if (stageStartEvents.contains(eventId)) {
                stageIds.put(action, UUID.randomUUID().toString());
            }
            return stageIds.get(action);
        }
    }

    /**
     * Posts everything queued as one batch. Runs on the report thread only, so batches never
     * overlap; the events are put back at the head of the queue when the post fails.
     */
    void flush() {
        TrackBaseInfoDelegate info = delegate;
        if (info == null) {
            return;
        }
        String url = info.getReportUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<JSONObject> batch;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        boolean sent = false;
        try {
            JSONObject body = new JSONObject();
            body.put("log_app_id", nonNull(info.getLogAppId()));
            body.put("log_topic_id", nonNull(info.getLogTopicId()));
            body.put("is_sample", isSample);
            body.put("events", new JSONArray(batch));
            String json = body.toString();
            sent = post(url, json);
            if (sent && biEnable && !TextUtils.isEmpty(info.getBIReportUrl())) {
                post(info.getBIReportUrl(), json);
            }
        } catch (Throwable e) {
            Log.e(TAG, "flush failed: " + e.getMessage());
        }
        if (!sent) {
            synchronized (queue) {
                queue.addAll(0, batch);
            }
        }
    }

    private boolean post(String url, String json) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(json, JSON_TYPE))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.e(TAG, "report to " + url + " answered " + response.code());
            }
            return response.isSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "report to " + url + " failed: " + e.getMessage());
            return false;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
