package com.gs.android.dc.net;

import com.gs.android.dc.api.APPContext;
import com.gs.android.dc.domain.model.SchemaHostList;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the preferred host cannot be reached, tries the same request on the other hosts of the
 * list; the first that answers becomes the preferred host.
 */
public class MultiDomainInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException first) {
            SchemaHostList hostList = APPContext.getInstance().getSchemaHostList();
            HttpUrl original = request.url();
            for (String host : hostList.getHosts()) {
                HttpUrl base = HttpUrl.parse(host);
                if (base == null || (base.host().equals(original.host()) && base.port() == original.port())) {
                    continue;
                }
                HttpUrl url = original.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                try {
                    Response response = chain.proceed(request.newBuilder().url(url).build());
                    hostList.setBestSchemaHost(host);
                    return response;
                } catch (IOException ignored) {
                    // next host
                }
            }
            throw first;
        }
    }
}
