package com.gs.android.base.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds request parameters; build() returns a map the caller may keep adding to.
 */
public class ParamsBuilder {

    private final Map<String, String> params = new HashMap<>();

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder newParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return params;
    }
}
