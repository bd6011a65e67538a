package com.http.lib.model;

/**
 * The HTTP method of a request.
 */
public enum HttpMethod {
    GET,
    POST
}
