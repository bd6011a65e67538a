/*
 * POST variant of Request: the body is either one supplied earlier or one built from the
 * parameters, and the URL is host plus path with no query string. Like the GET variant, it stamps
 * trace and request-id headers into mHeaders on every build.
 */
package com.http.lib.request;

import com.base.commonlib.device.TraceId;
import com.http.lib.model.HttpMethod;
import com.http.lib.utils.HttpUtils;

import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;

/**
 * fileName     : PostRequest
 * description  : post请求
 */
public class PostRequest extends Request {

    public PostRequest(List<String> hostS) {
        super(hostS);
    }

    public PostRequest(int requestNum,List<String> hostS) {
        super(requestNum,hostS);
    }

    public PostRequest(String host) {
        super(host);
    }

    public PostRequest(String... hostS) {
        super(hostS);
    }

    public PostRequest(int requestNum, String... hostS) {
        super(requestNum,hostS);
    }


    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected RequestBody generateRequestBody() {
        //如果当前添加了requestBody进来，那么直接使用进来的requestBody
        if(requestBody !=null){
            // An explicit body takes priority, and mParams are then not sent at all; otherwise the
            // body is built from mParams with alreadyEncoded passed through.
            return requestBody;
        }

        //生成请求体
        return  HttpUtils.generateRequestBody(mParams,alreadyEncoded);
    }

    @Override
    protected okhttp3.Request generateRequest(RequestBody requestBody) {
        // Headers are overwritten on every build, so each request gets a fresh random request id.
        mHeaders.put("X-Game-Trace-Id", TraceId.getInstance().getTraceId());
        mHeaders.put("X-Game-Request-Id",UUID.randomUUID().toString());
        // The body from generateRequestBody goes to post(); parameters are not added to the URL.
        return  HttpUtils.appendHeaders(new okhttp3.Request.Builder(),mHeaders)
                .post(requestBody)
                .url(mHost + getPath())
                .tag(mTag)
                .build();
    }


}
