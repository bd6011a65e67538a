package com.jalnovel.android.main.shell.model;

/**
 * Where a tracked event goes: the SDK's own tracking, Firebase or AppsFlyer.
 */
public enum TrackType {
    DEFAULT,
    FIREBASE,
    APPSFLYER
}
