package com.gs.android.dc.api;

import com.gs.android.base.net.Host;
import com.gs.android.dc.domain.model.SchemaHostList;
import com.gs.android.dc.domain.model.Timeout;

/**
 * Shared settings of the data-collection requests: the hosts (the SDK's base hosts) and the
 * timeouts.
 */
public class APPContext {
    private static final long DEFAULT_TIMEOUT = 10;

    private static final APPContext INSTANCE = new APPContext();

    private SchemaHostList schemaHostList;
    private final Timeout commonTimeout = new Timeout(DEFAULT_TIMEOUT, DEFAULT_TIMEOUT);

    public static APPContext getInstance() {
        return INSTANCE;
    }

    /**
     * Built on first use from Host.baseHost, so Host.init must have run.
     */
    public synchronized SchemaHostList getSchemaHostList() {
        if (schemaHostList == null) {
            schemaHostList = new SchemaHostList(Host.baseHost);
        }
        return schemaHostList;
    }

    public Timeout getCommonTimeout() {
        return commonTimeout;
    }
}
