package com.gs.android.base.service;

/**
 * Receives the number of unread customer-service messages.
 */
public interface MessageCountArrivedCallback {

    void onMessageCountArrived(int messageCount);
}
