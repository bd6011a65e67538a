/*
 * Exception type carrying a numeric error code and a user-facing message, plus a factory that maps
 * any Throwable from a request to one of the CODE_ERROR constants. handleException tests types in
 * a fixed order and keeps the original as the cause, so callers read getErrorCode for the
 * category, getMessage for text to show and getCause for the underlying error.
 */
package com.http.lib.exception;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * fileName     : HttpException
 * description  : 请求异常类
 */

public class HttpException extends Exception {

    /**
     * 未定义错误
     */
    public static final int CODE_ERROR_UNKNOWN = 0;

    /**
     * 连接异常
     */
    public static final int CODE_ERROR_CONNECTION = 1;

    /**
     * 空指针异常
     */
    public static final int CODE_ERROR_NULL_POINTER = 2;

    /**
     * ssl证书校验异常
     */
    public static final int CODE_ERROR_SSL = 3;

    /**
     * 类转换异常
     */
    public static final int CODE_ERROR_CAST = 4;

    /**
     * 解析异常
     */
    public static final int CODE_ERROR_PARSE = 5;

    /**
     * 主机地址异常
     */
    public static final int CODE_ERROR_UNKNOWN_HOST = 6;

    /**
     * 参数校验失败
     */
    public static final int CODE_ERROR_PARAMS_VERIFY_FAILED = 7;

    /**
     * 异常code
     */
    private int errorCode;
    /**
     * 异常提示string
     */
    private String errorMsg;


    /**
     * Leaves errorCode at its default 0, which equals CODE_ERROR_UNKNOWN.
     */
    public HttpException(Throwable t,String errorMsg) {
        super(t);
        this.errorMsg = errorMsg;
    }

    public HttpException(Throwable t, String errorMsg, int errorCode) {
        super(t);
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the supplied message rather than the cause's text, so a wrapped exception's own
     * detail is only reachable through getCause.
     */
    @Override
    public String getMessage() {
        return errorMsg;
    }


    /**
     * Order of checks matters: SocketTimeoutException, ConnectException, ConnectTimeoutException,
     * UnknownHostException, SSLHandshakeException and NotSerializableException are all IOException
     * subclasses, so they must be tested before the IOException branch or they would fall to
     * CODE_ERROR_UNKNOWN. An HttpException input is rewrapped with the same message and code and
     * becomes the new cause. Connection and unknown-host errors share one message; every other
     * case shares another.
     */
    public static HttpException handleException(Throwable ex) {
        HttpException exception;
        if (ex instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) ex;
            // The message and the error code are both kept.
            exception = new HttpException(httpException, httpException.getMessage(), httpException.getErrorCode());
        } else if (ex instanceof SocketTimeoutException || ex instanceof ConnectException || ex instanceof ConnectTimeoutException) {
            //连接错误
            exception = new HttpException(ex, "请求失败，请检查网络后重试", CODE_ERROR_CONNECTION);
        } else if (ex instanceof UnknownHostException) {
            //主机地址错误
            exception = new HttpException(ex, "请求失败，请检查网络后重试", CODE_ERROR_UNKNOWN_HOST);
        } else if (ex instanceof NullPointerException) {
            //空指针错误
            exception = new HttpException(ex, "前方拥堵，请稍后重试", CODE_ERROR_NULL_POINTER);
        } else if (ex instanceof SSLHandshakeException) {
            //证书验证错误
            exception = new HttpException(ex, "前方拥堵，请稍后重试", CODE_ERROR_SSL);
        }else if(ex instanceof ClassCastException){
            //类转换失败
            exception = new HttpException(ex, "前方拥堵，请稍后重试", CODE_ERROR_CAST);
        } else if(ex instanceof JSONException || ex instanceof NotSerializableException|| ex instanceof ParseException){
            //数据解析错误
            exception = new HttpException(ex, "前方拥堵，请稍后重试", CODE_ERROR_PARSE);
        }else if(ex instanceof IllegalStateException || ex instanceof IOException){
            // An IllegalStateException, or an IOException not matched above, ends with the same
            // result as the final fallback: code 0 and the shared generic message.
            exception = new HttpException(ex, "前方拥堵，请稍后重试", CODE_ERROR_UNKNOWN);
        } else {
            exception = new HttpException(ex, "前方拥堵，请稍后重试", CODE_ERROR_UNKNOWN);
        }
        return exception;
    }
}
