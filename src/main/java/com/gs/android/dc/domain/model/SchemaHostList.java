package com.gs.android.dc.domain.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The heartbeat hosts ("scheme://host[:port]"), in order of preference. A host that answers when
 * the preferred one does not becomes the preferred one.
 */
public class SchemaHostList {
    private final List<String> hosts;
    private volatile String best;

    public SchemaHostList(Collection<String> hosts) {
        this.hosts = new ArrayList<>(hosts);
        this.best = this.hosts.isEmpty() ? "" : this.hosts.get(0);
    }

    public String bestSchemaHost() {
        return best;
    }

    public List<String> getHosts() {
        return new ArrayList<>(hosts);
    }

    public void setBestSchemaHost(String host) {
        best = host;
    }
}
