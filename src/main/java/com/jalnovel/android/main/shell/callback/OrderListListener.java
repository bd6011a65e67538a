package com.jalnovel.android.main.shell.callback;

/**
 * Listener type of the history-order query; no result is delivered to it on this platform.
 */
public interface OrderListListener {
}
