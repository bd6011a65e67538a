package com.gs.android.pay.payHistory;

/**
 * Answer of PayHistoryTask: one page of orders (a JSON array) and the token of the next page ("" on
 * the last page), or the server's code and message.
 */
public interface HistoryOrderListener {
    void onSuccess(String historyOrderList, String nextPageToken);

    void onFailed(int errorCode, String errorMsg);
}
