/*
 * GET variant of Request: it sends no body and builds the okhttp request from the host, path and
 * parameters held by the base class, whose constructors these only forward host lists and request
 * counts to.
 */
package com.http.lib.request;

import com.base.commonlib.device.TraceId;
import com.http.lib.model.HttpMethod;
import com.http.lib.utils.HttpUtils;

import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;

/**
 * fileName     : GetRequest
 * description  : get请求
 */
public class GetRequest extends Request {
    public GetRequest(List<String> hostS) {
        super(hostS);
    }

    public GetRequest(int requestNum, List<String> hostS) {
        super(requestNum, hostS);
    }

    public GetRequest(String host) {
        super(host);
    }

    public GetRequest(String... hostS) {
        super(hostS);
    }

    public GetRequest(int requestNum, String... hostS) {
        super(requestNum, hostS);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // Null because GET carries its parameters in the URL; generateRequest ignores this
        // argument.
        return null;
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        // Parameters are appended as a query string to host plus path.
        String urlStr = HttpUtils.appendUrlParams(mHost + getPath(),mParams);
        // Both headers are written into the shared mHeaders map on each build, so a rebuild
        // replaces them and gets a new random request id.
        mHeaders.put("X-Game-Trace-Id", TraceId.getInstance().getTraceId());
        mHeaders.put("X-Game-Request-Id",UUID.randomUUID().toString());
        return HttpUtils.appendHeaders(new okhttp3.Request.Builder(),mHeaders)
                .get()
                .url(urlStr)
                .tag(mTag)
                .build();
    }
}
