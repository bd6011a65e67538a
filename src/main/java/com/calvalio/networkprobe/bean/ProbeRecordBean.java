package com.calvalio.networkprobe.bean;

/**
 * One probed address: whether it answered within the timeout, and what happened.
 */
public class ProbeRecordBean {
    public String host;
    public boolean result;
    public String msg;

    public ProbeRecordBean(String host, boolean result, String msg) {
        this.host = host;
        this.result = result;
        this.msg = msg;
    }
}
