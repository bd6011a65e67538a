package com.jalnovel.android.google.ext.callback;

import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;

import java.util.ArrayList;

/**
 * The store details of the queried products, or why they could not be had.
 */
public interface IProductSkuDetailsListener {
    void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> skuDetailsEntityList);

    void queryProductSkuDetailsFail(int code, String message);
}
