package com.jalnovel.android.baselib.model;

/**
 * What a product is bought as: a one-off purchase or a subscription.
 */
public enum PayType {
    INAPP,
    SUBS
}
