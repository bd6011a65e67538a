package com.jalnovel.android.misc.ext.model;

/**
 * Where a share goes: Facebook or Twitter.
 */
public enum SharePlatform {
    FB,
    TW
}
