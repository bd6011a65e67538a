package com.jalnovel.android.accountmgr.ext.listener;

/**
 * Told the number of unread customer-service messages.
 */
public interface IMessageCountArrivedListener {
    void onMessageArrived(int count);
}
