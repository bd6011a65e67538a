package com.base.commonlib.device;

import java.util.UUID;

/**
 * The trace id of this process: made once, then sent with every request so the server can tie
 * together the requests of one run.
 */
public class TraceId {

    private static final TraceId INSTANCE = new TraceId();

    private final String traceId = UUID.randomUUID().toString().replace("-", "");

    private TraceId() {
    }

    public static TraceId getInstance() {
        return INSTANCE;
    }

    public String getTraceId() {
        return traceId;
    }
}
