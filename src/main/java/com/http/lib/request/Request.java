/*
 * Builds an HTTP request on OkHttp, sends it asynchronously and routes the outcome to a Callback,
 * rotating through a list of hosts when an attempt fails. Subclasses supply the method, body and
 * okhttp3.Request, while execute adds common parameters and a nonce header, derives a client with
 * per-request timeouts and enqueues the call. A successful response first passes checkCodeAndSign
 * and is then handled by callback type: bitmap, JSON or string. Failures go to switchLine, which
 * rotates mHosts, probes the new host and calls execute again on the same instance. Because mHost,
 * mHosts, currentTimes and canCallStart change across attempts, one instance should serve only one
 * logical request at a time.
 */
package com.http.lib.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.commonlib.buvid.DigestUtils;
import com.http.lib.HttpClientUtils;
import com.http.lib.bean.BaseResponse;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.interfaces.HeadersBuilder;
import com.http.lib.model.HttpMethod;
import com.http.lib.model.SwitchState;
import com.http.lib.utils.HttpUtils;
import com.http.lib.utils.IoUtils;
import com.http.lib.utils.VerifySignAESUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能: 定义请求的公共方法
 */
public abstract class Request implements Serializable{

    private static final long serialVersionUID = -7174118653689916252L;
    transient Object mTag;
    String mHost;
    /**
     * Ordered host list whose head is always mHost; sortUrls rotates it, and callbacks receive it
     * through switchLines.
     */
    private List<String> mHosts = new ArrayList<>();
    transient String mProbePath;
    private transient long customTimeout;
    transient String mPath;

    private static final int MAX_SWITCH_TIMES = 3;

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Upper bound on host switches; it stays 0 unless there are at least two hosts, so single-host
     * requests never retry.
     */
    private transient int maxSwitchTimes = 0;
    /**
     * Number of switches made so far; it is compared with maxSwitchTimes and also sent as
     * domain_switch_count.
     */
    private transient int currentTimes = 0;

    transient boolean isMultipart = false;

    /**
     * Cleared by switchLine before a retry, so onStart fires once per logical request rather than
     * once per attempt.
     */
    private transient boolean canCallStart = true;

    private boolean needSign = true;

    private List<String> unSignParams = new ArrayList<>();

    private String clientTag;  //指定请求用哪个CLIENT

    transient boolean alreadyEncoded = true;   //请求参数是否已经被编码过

    Map<String, String> mHeaders = new HashMap<>();
    Map<String, Object> mParams = new HashMap<>();

    transient RequestBody requestBody;

    /**
     * 当请求需要轮询重试的时候请使用以下其中一个构造方法
     */
    protected Request(List<String> hostList){
        // With a null or empty list, mHosts stays empty and mHost stays null, and no retry budget
        // is set.
        if(hostList != null && !hostList.isEmpty()){
            mHosts = copyHosts(hostList);
            mHost = mHosts.get(0);
            // Passing -1 lets each other host be tried once, for example 3 hosts give 2 switches.
            setMaxSwitchTimes(-1);
        }
    }
    protected Request(String... hostList){
        if(hostList != null && hostList.length >= 1){
            mHosts = copyHosts(Arrays.asList(hostList));
            // The first host comes from the array, while mHosts holds a copy of it.
            mHost = hostList[0];
            setMaxSwitchTimes(-1);
        }
    }
    /**
     * 当请求需要轮询重试的时候请使用以下其中一个构造方法
     */
    protected Request(int maxSwitchTimes, List<String> hostList){
        if(hostList != null && !hostList.isEmpty()){
            mHosts = copyHosts(hostList);
            mHost = mHosts.get(0);
            setMaxSwitchTimes(maxSwitchTimes);
        }
    }
    protected Request(int maxSwitchTimes, String... hostList){
        if(hostList != null && hostList.length >= 1){
            mHosts = copyHosts(Arrays.asList(hostList));
            mHost = hostList[0];
            setMaxSwitchTimes(maxSwitchTimes);
        }
    }
    /**
     * 当请求不需要失败重试方法时，请使用以下构造方法
     */
    protected Request(String host){
        // The host is added even if it is null; maxSwitchTimes stays 0, so failures are reported
        // without retrying.
        mHosts.add(host);
        mHost = host;
    }

    /**
     * Copying lets sortUrls add and remove entries even when the caller passed a fixed-size or
     * shared list.
     */
    private List<String> copyHosts(List<String> hosts){
        return new ArrayList<>(hosts);
    }

    /**
     * 设置是否需要签名，默认需要
     */
    public void isNeedSign(boolean isNeed){
        needSign = isNeed;
    }

    /**
     * 设置请求参数是否已经编码过了，默认编码过
     */
    public Request setAlreadyEncoded(boolean b){
        alreadyEncoded = b;
        return this;
    }

    /**
     * 设置哪些参数不需要进行签名
     */
    public void setUnSignParams(String... keys){
        if(keys != null && keys.length > 0){
            // Arrays.asList keeps the caller's array as backing, so later edits to that array show
            // through.
            unSignParams = Arrays.asList(keys);
        }
    }

    /**
     * 设置请求访问的接口
     */
    public Request setRequestPath(String path){
        mPath = path;
        return this;
    }
    public String getPath(){
        return TextUtils.isEmpty(mPath) ? "" : mPath;
    }

    public Request setProbePath(String path){
        mProbePath = path;
        return this;
    }

    /**
     * A value of 0 or less means the 5-second default is used for connect, read and write.
     */
    public Request setTimeout(long timeout){
        customTimeout = timeout;
        return this;
    }

    public Request isMultipart(boolean b){
        isMultipart = b;
        return this;
    }

    public Request setRequestBody(RequestBody body){
        requestBody = body;
        return this;
    }

    public Request tag(Object tag){
        mTag = tag;
        return this;
    }

    public Request setHttpClientTag(String clientTag){
        this.clientTag = clientTag;
        return this;
    }

    public Request setHeaders(String key, String value){
        mHeaders.put(key, value);
        return this;
    }

    public Request setHeaders(Map<String ,String> headers){
        mHeaders.putAll(headers);
        return this;
    }

    public Request setHeaders(HeadersBuilder headers){
        mHeaders.putAll(headers.buildHeaders());
        return this;
    }

    public Request removeHeader(String key){
        mHeaders.remove(key);
        return this;
    }

    public Request removeAllHeaders(){
        mHeaders.clear();
        return this;
    }

    /**
     * Ignored when mHost is empty or there are fewer than two hosts. A negative count means one
     * pass over the other hosts, for example 4 hosts give 3. A positive count is capped at three
     * passes, for example count 10 with 3 hosts gives min(10, 9) = 9. A count of 0 leaves the
     * previous value.
     */
    public Request setMaxSwitchTimes(int count){
        if((count < 0 ) && !TextUtils.isEmpty(mHost) && mHosts.size() > 1){
            maxSwitchTimes =  mHosts.size() - 1;
        }else if(count > 0 && !TextUtils.isEmpty(mHost) && mHosts.size() > 1){
            maxSwitchTimes = Math.min(count, mHosts.size() * MAX_SWITCH_TIMES);
        }
        return this;
    }

    public Request setParams(String key, String val){
        mParams.put(key, val);
        return this;
    }
    public Request setParams(String key, Integer val){
        mParams.put(key, val);
        return this;
    }
    public Request setParams(String key, Double val){
        mParams.put(key, val);
        return this;
    }
    public Request setParams(String key, Float val){
        mParams.put(key, val);
        return this;
    }
    public Request setParams(String key, Long val){
        mParams.put(key, val);
        return this;
    }
    public Request setParams(String key, Boolean val){
        mParams.put(key, val);
        return this;
    }

    public Request setParams(Map<String, Object> map){
        mParams.putAll(map);
        return this;
    }

    public Request removeParams(String key){
        mParams.remove(key);
        return this;
    }

    public Request removeAllParams(){
        mParams.clear();
        return this;
    }

    protected abstract HttpMethod getMethod();

    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    protected abstract RequestBody generateRequestBody();

    /**
     * Entry point for each attempt, including retries made by switchLine. Callers get onStart once
     * and then either onSuccess or onError, followed by onFinish, all posted to the UI thread.
     */
    public void execute(final Callback callback){
        Exception e;
        // An unusable host still gets onStart, so onError and onFinish come after it; the failure
        // then goes to switchLine, which may move on to a valid host.
        if((e = HttpUtils.checkUrl(mHost)) != null){
            if(canCallStart){
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
            switchLine(null, callback, new HttpException(e, "前方拥堵，请稍后重试"));
            return;
        }

        // Common parameters are added only for string callbacks, and before generateRequestBody so
        // the body reflects them.
        if(callback instanceof StringCallback){
            sign();
        }

        // A fresh random nonce is set on every attempt and overwrites the previous one. For a
        // verified path, checkCodeAndSign rejects any response whose request lacks this header or
        // whose body does not echo it.
        if (HttpClientUtils.getInstance().getNeedVerifySignPaths().contains(mPath)) {
            setHeaders("X-Nonce", String.valueOf(NONCE_RANDOM.nextInt()));
        }

        final okhttp3.Request finalRequest = generateRequest(generateRequestBody());
        if(canCallStart){
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        // newBuilder derives a client that shares the configured client's resources but uses this
        // request's timeouts.
        final OkHttpClient client = HttpConfig.getInstance().getHttpClient(clientTag).newBuilder()
                .connectTimeout(customTimeout > 0 ? customTimeout : 5L, TimeUnit.SECONDS)
                .readTimeout(customTimeout > 0 ? customTimeout : 5L, TimeUnit.SECONDS)
                .writeTimeout(customTimeout > 0 ? customTimeout : 5L, TimeUnit.SECONDS)
                .build();
        client.newCall(finalRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if(callback instanceof BitmapCallback){
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(finalRequest, HttpException.handleException(e));
                            callback.onFinish();
                        }
                    });
                }else if(e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")){
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(finalRequest, HttpException.handleException(e));
                            callback.switchLines(mHosts, getSwitchState(false));
                            callback.onFinish();
                        }
                    });
                } else {
                    switchLine(finalRequest, callback, HttpException.handleException(e));
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // On a false return, onCheckSignFail has already posted onError and onFinish, so
                // only the response is closed here.
                if(!checkCodeAndSign(response, callback)){
                    response.close();
                    return;
                }

                if(callback instanceof BitmapCallback){
                    try{
                        // Only content types whose full string is exactly image/gif or image/jpeg
                        // are decoded; anything else is reported as an error.
                        if(response.body() != null && response.body().contentType() != null && ("image/gif".equals(response.body().contentType().toString()) || "image/jpeg".equals(response.body().contentType().toString()))){
                            final Bitmap result = ((BitmapCallback)callback).convertResponse(response);
                            // Bitmap outcomes always report NO_SWITCH and never retry, even for
                            // non-OK codes or decode failures.
                            if (HttpUtils.httpOk(response.code()) && result != null) {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(finalRequest, result);
                                        callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                        callback.onFinish();
                                    }
                                });
                            } else {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(finalRequest, HttpException.handleException(new Exception("前方拥堵，请稍后重试")));
                                        callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                        callback.onFinish();
                                    }
                                });
                            }
                        }else{
                            // The body is not consumed on this path, so the response is closed
                            // explicitly.
                            response.close();
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(finalRequest, HttpException.handleException(new Exception("前方拥堵，请稍后重试")));
                                    callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                    callback.onFinish();
                                }
                            });
                        }
                    }catch (final Throwable e){
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(finalRequest, HttpException.handleException(e));
                                callback.switchLines(mHosts, SwitchState.NO_SWITCH);
                                callback.onFinish();
                            }
                        });
                    }
                }else if(callback instanceof JsonCallback){
                    try {
                        // Conversion runs before the status check, so a conversion exception on
                        // any code goes to the catch and then to switchLine.
                        final Object result = callback.convertResponse(response);
                        int code = response.code();
                        if(HttpUtils.httpOk(code)){
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(finalRequest, result);
                                    callback.switchLines(mHosts, getSwitchState(true));
                                    callback.onFinish();
                                }
                            });

                            // Runs on the OkHttp callback thread right after onSuccess is posted,
                            // so it may run before or alongside the UI-thread onSuccess.
                            callback.onSuccessAsync(finalRequest, result);
                        }else{
                            // A non-OK status carries its code into the exception and triggers a
                            // host switch when budget remains.
                            switchLine(finalRequest, callback, new HttpException(new Exception("前方拥堵，请稍后重试"), "前方拥堵，请稍后重试", code));
                        }
                    } catch (final Throwable e) {
                        switchLine(finalRequest, callback, HttpException.handleException(e));
                    }
                }
                else{
                    try {
                        final String result = callback.convertResponse(response).toString();
                        int code = response.code();
                        if(HttpUtils.httpOk(code)){
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(finalRequest, result);
                                    callback.switchLines(mHosts, getSwitchState(true));
                                    callback.onFinish();
                                }
                            });

                            callback.onSuccessAsync(finalRequest, result);
                        }else{
                            // The converted body is passed along so a 429 response can show the
                            // server's message.
                            switchLine(finalRequest, callback, getHttpException(code, result));
                        }
                    } catch (final Throwable e) {
                        switchLine(finalRequest, callback, HttpException.handleException(e));
                    }
                }
            }
        });
    }

    private static final int HTTP_CODE_CONTROL_FLOW = 429;

    /**
     * For 429 the JSON field "message" is used when it is present and non-empty. Otherwise the
     * fixed retry-later message carries code 429. Any other code gets the fixed message through
     * handleException, with no status code attached.
     */
    private HttpException getHttpException(int code, String result) {
        if(HTTP_CODE_CONTROL_FLOW == code){
            try {
                JSONObject object = new JSONObject(result);
                String message = object.optString("message");
                if(!TextUtils.isEmpty(message)){
                    return new HttpException(new Exception(message), message, code);
                }
            } catch (Exception ignored) {
            }
            return new HttpException(new Exception("前方拥堵，请稍后重试"), "前方拥堵，请稍后重试", code);
        }
        return HttpException.handleException(new Exception("前方拥堵，请稍后重试"));
    }

    /**
     * Returns true when the status is not accepted by httpOk or the path is not in the verify set,
     * so those responses go on to normal handling. For verified paths, the X-Sign header must be
     * present and not "-1", and the body must echo the request nonce. The header must also equal
     * the AES encryption, with the app key, of the reversed hex MD5 of the raw body bytes.
     */
    boolean checkCodeAndSign(Response response, final Callback callback) {
        if(HttpUtils.httpOk(response.code())){
            //校验签名
            String path = response.request().url().url().getPath();
            if (HttpClientUtils.getInstance().getNeedVerifySignPaths().contains(path)) {
                BaseResponse parsedBody = null;
                Headers headers = response.headers();
                String sign = headers.get("X-Sign");
                if (!TextUtils.isEmpty(sign) && !sign.equals("-1")) {
                    ByteArrayInputStream is = null;
                    InputStreamReader reader = null;
                    byte[] byteArray = null;
                    try {
                        // request(Long.MAX_VALUE) buffers the whole body, and reading from a clone
                        // of the buffer leaves the original unread for convertResponse later.
                        response.body().source().request(Long.MAX_VALUE);
                        byteArray = response.body().source().buffer().clone().readByteArray();
                    } catch (IOException ignored) {
                    }
                    if(byteArray != null) {
                        try {
                            is = new ByteArrayInputStream(byteArray);
                            reader = new InputStreamReader(is);
                            parsedBody = new Gson().fromJson(reader, BaseResponse.class);
                        } catch (Exception ignored) {
                        } finally {
                            IoUtils.close(reader);
                            IoUtils.close(is);
                        }
                    }else{
                        // An unreadable body is treated as a verification failure, not a network
                        // error, and no host switch happens.
                        onCheckSignFail(callback, response.request(), new HttpException(null, "请求失败，请检查网络后重试", HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED));
                        return false;
                    }

                    String requestNonce = response.request().header("X-Nonce");
                    // A missing nonce header, an unparseable body or a mismatched nonce all fail
                    // with the same verification error.
                    if(TextUtils.isEmpty(requestNonce) || parsedBody == null || !requestNonce.equals(parsedBody.nonce)){
                        onCheckSignFail(callback, response.request(), new HttpException(null, "请求失败，请检查网络后重试", HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED));
                        return false;
                    }
                    if (parsedBody != null) {
                        try {
                            MessageDigest m = MessageDigest.getInstance("md5");
                            byte d[] = m.digest(byteArray);
                            String md5Hex = DigestUtils.toHexString(d);
                            // The hex digest is reversed before encryption, for example "ab12"
                            // becomes "21ba"; the server signature must match that form.
                            String resultSign = new StringBuffer(md5Hex).reverse().toString();
                            VerifySignAESUtils aes = VerifySignAESUtils.getInstance(HttpClientUtils.getInstance().getAppKey());
                            String encryptData = aes.encrypt(resultSign);
                            if (!TextUtils.isEmpty(sign) && sign.equals(encryptData)) {
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onCheckSignFail(callback, response.request(), new HttpException(null, "请求失败，请检查网络后重试", HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED));
                        return false;
                    }
                }else{
                    // The server can give its own failure text in X-Sign-Error-Msg; without it the
                    // default network-check message is used.
                    String signErrorMsg = headers.get("X-Sign-Error-Msg");
                    onCheckSignFail(callback, response.request(), new HttpException(null, TextUtils.isEmpty(signErrorMsg) ? "请求失败，请检查网络后重试" : signErrorMsg, HttpException.CODE_ERROR_PARAMS_VERIFY_FAILED));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reports the failure without calling switchLines, so verification failures are never shown to
     * the callback as host switches.
     */
    void onCheckSignFail(final Callback callback, final okhttp3.Request request, final HttpException httpException){
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, httpException);
                callback.onFinish();
            }
        });
    }


    /**
     * 加签
     */
    private void sign(){
        setCommonParams();
    }

    /**
     * original_domain is set only when absent, so it keeps the first host across retries, while
     * domain_switch_count is updated on every attempt.
     */
    private void setCommonParams() {
        if(!mParams.containsKey("original_domain")){
            mParams.put("original_domain", mHost);
        }
        mParams.put("domain_switch_count", currentTimes);
    }

    /**
     * Success with no switches gives NO_SWITCH, success after at least one switch gives SWITCHED,
     * and every failure gives ALL_FAILED.
     */
    private SwitchState getSwitchState(boolean isSuccess) {
        if(isSuccess && currentTimes < 1){
            return SwitchState.NO_SWITCH;
        }
        if(isSuccess){
            return SwitchState.SWITCHED;
        }
        return SwitchState.ALL_FAILED;
    }

    private void switchLine(final okhttp3.Request request, final Callback callback, final HttpException httpException){
        // Each retry, including a probe that fails, uses one unit of budget. For example, with
        // maxSwitchTimes 2, the first failure probes host two, a failed probe recurses and probes
        // host three, and the next failure reports the error.
        if(maxSwitchTimes >= 1 && currentTimes < maxSwitchTimes){
            //失败重试
            currentTimes ++;
            canCallStart = false;
            sortUrls();
            // The probe targets the newly rotated mHost; only a successful probe leads to a full
            // execute on that host.
            new ProbeRequest(mHost, mProbePath).setProbeCallback(new ProbeRequest.ProbeCallback() {
                @Override
                public void onCallback(boolean ok) {
                    if (ok) {
                        execute(callback);
                    } else {
                        switchLine(request, callback, httpException);
                    }
                }
            }).probe();
        }else {
            //不重试，直接返回错误信息
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(request, httpException);
                    callback.switchLines(mHosts, getSwitchState(false));
                    callback.onFinish();
                }
            });
        }
    }

    /**
     * Moves the current host to the end and promotes the next one; for example [a, b, c] with
     * mHost a becomes [b, c, a] with mHost b. An empty list throws, which is ignored and leaves
     * mHost unchanged.
     */
    private void sortUrls() {
        try {
            mHosts.add(mHost);
            mHosts.remove(0);
            mHost = mHosts.get(0);
        } catch (Exception ignored) {
        }
    }
}
