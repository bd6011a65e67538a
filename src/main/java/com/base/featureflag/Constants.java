package com.base.featureflag;

public class Constants {
    /** Disk-cache key of the last feature-flag response body. */
    public static final String FEATURE_FLAG_CONFIG = "feature_flag_config";
}
