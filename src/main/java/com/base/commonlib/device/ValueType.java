package com.base.commonlib.device;

/**
 * How DeviceUtil answers a value: CACHE reuses the value read before, reading it only once.
 */
public enum ValueType {
    CACHE
}
