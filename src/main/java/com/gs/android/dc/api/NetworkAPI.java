/*
 * Sends signed POST requests to the config and heartbeat endpoints, and checks a host with a plain
 * GET. getConfig and heartBeat run the same steps. Each takes a host from bestSchemaHost on
 * APPContext's SchemaHostList and picks the path, with a /heartbeat prefix when is0914PlatForm is
 * true. It then signs the parameters and adds the sign to the same map. Finally it builds a fresh
 * OkHttp client with the common timeouts, no retry and a MultiDomainInterceptor, and executes
 * asynchronously with the callback delivered on the main thread.
 */
package com.gs.android.dc.api;

import android.os.Build;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.MD5;
import com.gs.android.dc.domain.model.HttpMethod;
import com.gs.android.dc.domain.model.RuntimeThread;
import com.gs.android.dc.domain.model.SchemaHostList;
import com.gs.android.dc.domain.model.Timeout;
import com.gs.android.dc.net.MultiDomainInterceptor;
import com.gs.android.dc.net.NetworkExecutor;
import com.gs.android.dc.net.RequestBuilder;
import com.gs.android.dc.net.Tls12SocketFactory;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class NetworkAPI {

    public void sdkHotConfig(APICallback pAPICallback) {
    }

    public void getConfig(Map<String, String> param, APICallback pAPICallback){
        SchemaHostList schemaHostList = APPContext.getInstance().getSchemaHostList();
        String schemaHost = schemaHostList.bestSchemaHost();
        String url = schemaHost + "/app/time/conf";
        if(GameModel.getCurrentPlatform().is0914PlatForm()){
            url =  schemaHost + "/heartbeat/app/time/conf";
        }
        NetworkExecutor networkExecutor = new NetworkExecutor.Builder().async(true).callback(RuntimeThread.MAIN, pAPICallback).build();

        // The sign is computed before it is put into the map, so it covers only the entries
        // already there. The map must be mutable and keeps the sign afterwards; if the same map is
        // reused, its old sign value is signed too.
        String sign = appendSigned2QueryMap(param);
        param.put("sign", sign);
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.baseUrl(url).method(HttpMethod.POST).parameters(param);

        getAndAddToken(sign, requestBuilder);
        Request req = requestBuilder.build();
        Timeout timeoutConfig = APPContext.getInstance().getCommonTimeout();
        OkHttpClient client = null;
        // A new builder per request gives each call its own client and connection pool, and with
        // retries off, OkHttp does not silently retry a failed connection.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutConfig.getConnectTimeout(),Timeout.UNIT)
                .readTimeout(timeoutConfig.getReadTimeout(), Timeout.UNIT)
                .retryOnConnectionFailure(false)
                .addInterceptor(new MultiDomainInterceptor());
        client = enableTls12OnPreLollipop(builder).build();
        networkExecutor.execute(client, req);
    }

    public void heartBeat(Map<String, String> param, APICallback pAPICallback){
        SchemaHostList schemaHostList = APPContext.getInstance().getSchemaHostList();
        String schemaHost = schemaHostList.bestSchemaHost();
        String url = schemaHost + "/app/global/time/heartbeat";
        if(GameModel.getCurrentPlatform().is0914PlatForm()){
            url =  schemaHost + "/heartbeat/app/global/time/heartbeat";
        }
        NetworkExecutor networkExecutor = new NetworkExecutor
                .Builder()
                .async(true)
                .callback(RuntimeThread.MAIN, pAPICallback)
                .build();
        // Same order as in getConfig: the sign covers the values present before the sign key is
        // added.
        String sign = appendSigned2QueryMap(param);
        RequestBuilder requestBuilder = new RequestBuilder();
        param.put("sign", sign);
        requestBuilder.baseUrl(url)
                .method(HttpMethod.POST)
                .parameters(param);
        getAndAddToken(sign,requestBuilder);
        Request req = requestBuilder.build();
        Timeout timeout = APPContext.getInstance().getCommonTimeout();
        OkHttpClient client = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(),Timeout.UNIT)
                .readTimeout(timeout.getReadTimeout(), Timeout.UNIT)
                .retryOnConnectionFailure(false)
                .addInterceptor(new MultiDomainInterceptor());
        client = enableTls12OnPreLollipop(builder).build();
        networkExecutor.execute(client, req);
    }

    private void getAndAddToken(String sign, RequestBuilder requestBuilder) {
    }


    /**
     * Sorts the keys in ascending order, joins only the values with no separator, and signs that
     * string with the app key via MD5.sign; the keys themselves are not included. For example,
     * {b=2, a=1} gives "12". A null value is appended as the text null, and a null map throws.
     */
    private String appendSigned2QueryMap(Map<String, String> param){
        List<String> sortedKeys = new ArrayList(param.keySet());
        Collections.sort(sortedKeys);
        StringBuilder buffer = new StringBuilder();
        for(int i=0,len = sortedKeys.size(); i<len; i++){
            String key = sortedKeys.get(i);
            buffer.append(param.get(key));
        }
        return MD5.sign(buffer.toString(), GameModel.getAppKey());
    }


    /**
     * Runs synchronously on the caller's client, so that client's timeouts and interceptors apply.
     * Any HTTP status code is returned unchecked, network failures propagate as IOException, and
     * try-with-resources closes the response.
     */
    public int sniff(OkHttpClient httpClient, String host) throws IOException {
        String url = host + "/app/verify.channel";
        if(GameModel.getCurrentPlatform().is0914PlatForm()){
            url =  host + "/heartbeat/app/verify.channel";
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.baseUrl(url).method(HttpMethod.GET);
        Request request = requestBuilder.build();
        try (Response response = httpClient.newCall(request).execute()) {
            return response.code();
        }
    }

    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        // Only API 16 through 21 get the TLS 1.2 setup; on other versions the builder comes back
        // untouched.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory overload needs the X509TrustManager, so exactly one
                // default manager of that type is required; anything else throws and is caught
                // below.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                Tls12SocketFactory tls12SocketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
                client.sslSocketFactory(tls12SocketFactory, trustManager);
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2).build();

                // Specs are listed in this order: the TLS 1.2-only modern spec first, then
                // COMPATIBLE_TLS, then CLEARTEXT, which keeps plain http URLs allowed.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                client.connectionSpecs(specs);
            } catch (Exception exc) {
                // The failure is only logged, and the builder is returned with whatever was set
                // before it, such as the socket factory without the connection specs.
                LogUtils.e("OkHttpTLSCompat", "Error while setting TLS 1.2");
            }
        }
        return client;
    }
}
