package com.http.lib;

import android.content.Context;

import com.http.lib.config.HttpConfig;
import com.http.lib.request.GetRequest;
import com.http.lib.request.PostRequest;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of the HTTP library: builds GET/POST requests over one or more hosts (tried in
 * order, switching on failure) and holds what the response-sign check needs, the app key and the
 * request paths whose responses must be signed.
 */
public class HttpClientUtils {

    private static final HttpClientUtils INSTANCE = new HttpClientUtils();

    private final Set<String> needVerifySignPaths = new CopyOnWriteArraySet<>();
    private volatile String appKey;

    private HttpClientUtils() {
    }

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing here keeps the context; it returns this for chaining into {@link #config()}.
     */
    public HttpClientUtils init(Context context) {
        return this;
    }

    public HttpConfig config() {
        return HttpConfig.getInstance();
    }

    /**
     * Request paths whose responses must carry a valid X-Sign and echo the request's X-Nonce; add
     * paths to it.
     */
    public Set<String> getNeedVerifySignPaths() {
        return needVerifySignPaths;
    }

    /**
     * The key the response sign is checked with.
     */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public static GetRequest doGet(String... hosts) {
        return new GetRequest(hosts);
    }

    public static GetRequest doGet(List<String> hosts) {
        return new GetRequest(hosts);
    }

    public static PostRequest doPost(String... hosts) {
        return new PostRequest(hosts);
    }

    public static PostRequest doPost(List<String> hosts) {
        return new PostRequest(hosts);
    }
}
