package com.gs.android.dc.net;

import com.gs.android.dc.domain.model.HttpMethod;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds a request: GET puts the parameters in the query, POST sends them as a form.
 */
public class RequestBuilder {
    private String baseUrl;
    private HttpMethod method = HttpMethod.GET;
    private Map<String, String> parameters;

    public RequestBuilder baseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public RequestBuilder method(HttpMethod method) {
        this.method = method;
        return this;
    }

    public RequestBuilder parameters(Map<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }

    public Request build() {
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder();
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (parameters != null) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return new Request.Builder().url(url.build()).post(form.build()).build();
        }
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url.build()).get().build();
    }
}
