package com.base.commonlib.bridge;

/**
 * Answer of a location lookup: code "0" found, "1" a local network, "2" failed.
 */
public interface LocationManagerCallback {
    void onLocationCallback(String code, LocationInfo info);
}
