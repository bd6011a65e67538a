package com.base.featureflag;

import java.util.Map;

/**
 * The feature-flag answer: {"code":0,"message":"ok","data":{"dataMap":{"key":"value",...}}}.
 */
public class FeatureResponse {
    private int code;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Map<String, String> dataMap;

        public Map<String, String> getDataMap() {
            return dataMap;
        }
    }
}
