package com.base.apm.network;

import com.base.apm.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Network monitor: while started, counts finished calls (success / failure, as the config
 * enables) and reports the counts each time aggregationNum calls have been counted.
 */
public class NetworkPlugin extends Plugin {

    private final NetworkTraceConfig config;
    private int successCount;
    private int failCount;

    public NetworkPlugin(NetworkTraceConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "network";
    }

    /**
     * One finished call: host and path of its URL, and whether it succeeded.
     */
    void onCallEnd(String host, String path, boolean success) {
        if (!isPluginStarted() || (success ? !config.traceNetSuccess : !config.traceNetFail)) {
            return;
        }
        Map<String, String> issue = null;
        synchronized (this) {
            if (success) {
                successCount++;
            } else {
                failCount++;
            }
            if (successCount + failCount >= config.aggregationNum) {
                issue = new HashMap<>();
                issue.put("success_count", String.valueOf(successCount));
                issue.put("fail_count", String.valueOf(failCount));
                issue.put("last_host", host);
                issue.put("last_path", path);
                successCount = 0;
                failCount = 0;
            }
        }
        if (issue != null) {
            reportIssue(issue);
        }
    }
}
