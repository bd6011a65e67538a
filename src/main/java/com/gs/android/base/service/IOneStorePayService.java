package com.gs.android.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;

import java.util.ArrayList;

/**
 * ONE store billing provider, looked up at /pay/oneStorePayService (no module registers one in
 * this build).
 */
public interface IOneStorePayService extends IProvider {

    void start(Context context);

    void queryProductSkuDetails(Context context, ArrayList<String> productIdList, boolean isSubs);
}
