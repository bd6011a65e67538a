package com.http.lib.interfaces;

import java.util.Map;

/**
 * Supplies headers to add to a request.
 */
public interface HeadersBuilder {
    Map<String, String> buildHeaders();
}
