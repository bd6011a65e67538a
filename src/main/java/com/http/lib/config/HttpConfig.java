package com.http.lib.config;

import android.content.Context;
import android.util.Log;

import com.http.lib.cookie.store.MemoryCookieStore;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp clients requests run on: one default client, plus clients registered under a tag
 * (a request picks one with setHttpClientTag). Until a default is set, a plain OkHttpClient is used.
 */
public class HttpConfig {

    private static final String TAG = "HttpConfig";
    private static final HttpConfig INSTANCE = new HttpConfig();

    private volatile Client defaultClient;
    private final Map<String, Client> taggedClients = new ConcurrentHashMap<>();

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /**
     * A client built without a tag becomes the default; one built with a tag is registered under
     * it and leaves the default as it is.
     */
    public HttpConfig setHttpClient(Client client) {
        if (client.tag == null) {
            defaultClient = client;
        } else {
            taggedClients.put(client.tag, client);
        }
        return this;
    }

    public OkHttpClient getHttpClient() {
        Client client = defaultClient;
        if (client == null) {
            synchronized (this) {
                if (defaultClient == null) {
                    defaultClient = new Client(null, new OkHttpClient(), null);
                }
                client = defaultClient;
            }
        }
        return client.okHttpClient;
    }

    /**
     * The client registered under tag; the default one for a null or unknown tag.
     */
    public OkHttpClient getHttpClient(String tag) {
        Client client = tag == null ? null : taggedClients.get(tag);
        return client != null ? client.okHttpClient : getHttpClient();
    }

    /**
     * The path the default client's host health check requests.
     */
    public String getProbePath() {
        Client client = defaultClient;
        return client == null ? null : client.probePath;
    }

    /**
     * A built client, ready to hand to {@link #setHttpClient(Client)}.
     */
    public static final class Client {
        final String tag;
        final OkHttpClient okHttpClient;
        final String probePath;

        Client(String tag, OkHttpClient okHttpClient, String probePath) {
            this.tag = tag;
            this.okHttpClient = okHttpClient;
            this.probePath = probePath;
        }
    }

    public static class Builder {
        /** Seconds. */
        private static final int DEFAULT_TIME = 10;

        private Interceptor[] interceptors;
        private String probePath;
        private MemoryCookieStore cookieStore;
        private int connectTimeout = DEFAULT_TIME;
        private int readTimeout = DEFAULT_TIME;
        private int writeTimeout = DEFAULT_TIME;
        private boolean debug;
        private boolean retry = true;
        private EventListener.Factory factory;

        public Builder(Context context) {
        }

        public Builder setInterceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setProbePath(String probePath) {
            this.probePath = probePath;
            return this;
        }

        public Builder setCookieStore(MemoryCookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        /** Seconds. */
        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** Seconds. */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** Seconds. */
        public Builder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        /**
         * Logs each request's method, URL and response code.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Whether OkHttp retries a request after a connection failure.
         */
        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setFactory(EventListener.Factory factory) {
            this.factory = factory;
            return this;
        }

        /**
         * The default client.
         */
        public Client build() {
            return build(null);
        }

        /**
         * A client for requests that name tag; null makes the default client.
         */
        public Client build(String tag) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(retry);
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor != null) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
            if (cookieStore != null) {
                builder.cookieJar(cookieStore);
            }
            if (factory != null) {
                builder.eventListenerFactory(factory);
            }
            if (debug) {
                builder.addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                        return response;
                    }
                });
            }
            return new Client(tag, builder.build(), probePath);
        }
    }
}
