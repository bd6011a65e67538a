package com.calvalio.networkprobe.bean;

/**
 * One address to probe, from the "host" of a config entry: a URL (http/https, probed with an
 * HTTP request) or "host:port" (probed with a TCP connect).
 */
public class AddressBean {
    public final String host;

    public AddressBean(String host) {
        this.host = host;
    }
}
