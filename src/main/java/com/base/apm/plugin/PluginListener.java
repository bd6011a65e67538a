package com.base.apm.plugin;

import java.util.Map;

/**
 * Receives what the plugins report.
 */
public interface PluginListener {

    /**
     * plugin found something to report: a crash, a batch of network call counts.
     */
    void onReportIssue(Plugin plugin, Map<String, String> issue);
}
