package com.base.locationlib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the location requests: sign = md5(k1=v1&k2=v2... sorted by key, + app key), added to a
 * POST form or a GET query.
 */
public class LocationParamsSignInterceptors implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String appKey = GSLocationManager.getInstance().getAppKey();
        if (appKey == null) {
            appKey = "";
        }
        TreeMap<String, String> params = new TreeMap<>();
        if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                params.put(body.name(i), body.value(i));
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            builder.add(GSLocationConstants.REQUEST_PARAM_SIGN, LocationMD5.sign(link(params), appKey));
            request = request.newBuilder().post(builder.build()).build();
        } else if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            HttpUrl signed = url.newBuilder()
                    .addQueryParameter(GSLocationConstants.REQUEST_PARAM_SIGN, LocationMD5.sign(link(params), appKey))
                    .build();
            request = request.newBuilder().url(signed).build();
        }
        return chain.proceed(request);
    }

    private static String link(Map<String, String> params) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            pairs.add(e.getKey() + "=" + (e.getValue() == null ? "" : e.getValue()));
        }
        Collections.sort(pairs);
        return String.join("&", pairs);
    }
}
