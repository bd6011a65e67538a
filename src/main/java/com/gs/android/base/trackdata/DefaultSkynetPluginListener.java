package com.gs.android.base.trackdata;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.trackingdata.Track;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the APM plugins report (crashes, network call counts) to the tracking SDK, one event
 * per issue, named after the plugin.
 */
public class DefaultSkynetPluginListener implements PluginListener {

    private static final String TAG = "DefaultSkynetPluginListener";
    private static final String EVENT_ID = "apm";

    private final Application application;

    public DefaultSkynetPluginListener(Application application) {
        this.application = application;
    }

    @Override
    public void onReportIssue(Plugin plugin, Map<String, String> issue) {
        HashMap<String, String> params = issue == null ? new HashMap<>() : new HashMap<>(issue);
        params.put("package_name", application.getPackageName());
        LogUtils.d(TAG, plugin.getTag() + " " + params);
        Track.getInstance().reportProductEvent(EVENT_ID, plugin.getTag(), params);
    }
}
