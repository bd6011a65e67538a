package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeRecordBean;

import java.util.List;

/**
 * Progress of one probe run, answered on the main thread.
 */
public interface OnProbeListener {
    void onProbeOneHostFinish(ProbeRecordBean currentProbeRecord);

    void onComplete(List<ProbeRecordBean> probeRecords);

    void onError(String msg);
}
