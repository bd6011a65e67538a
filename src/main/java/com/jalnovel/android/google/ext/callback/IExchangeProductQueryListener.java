package com.jalnovel.android.google.ext.callback;

import java.util.List;

/**
 * The exchange products waiting for the user, or why they could not be queried.
 */
public interface IExchangeProductQueryListener {
    void onQueryExchangeProductsSuccess(List<String> products);

    void onQueryExchangeProductsFail(int code, String message);
}
