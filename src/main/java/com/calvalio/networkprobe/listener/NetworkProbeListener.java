package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeHostResult;

import java.util.List;

/**
 * Result of a probe run for the game: one entry per probed host, or why no run took place.
 */
public interface NetworkProbeListener {
    void onComplete(List<ProbeHostResult> results);

    void onError(String msg);
}
