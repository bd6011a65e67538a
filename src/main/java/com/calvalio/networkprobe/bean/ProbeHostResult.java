package com.calvalio.networkprobe.bean;

/**
 * One probed host as handed to the game: whether it answered, and what happened.
 */
public class ProbeHostResult {
    public final String host;
    public final boolean result;
    public final String msg;

    public ProbeHostResult(String host, boolean result, String msg) {
        this.host = host;
        this.result = result;
        this.msg = msg;
    }
}
