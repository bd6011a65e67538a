package com.gs.android.pay;

/**
 * Kind of product bought: a one-time in-app product or a subscription.
 */
public enum GpPayType {
    INAPP, SUBS
}
