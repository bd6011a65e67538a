package com.http.lib.bean;

/**
 * The part of a response body the sign check reads: the nonce the server echoes back.
 */
public class BaseResponse {
    public String nonce;
}
