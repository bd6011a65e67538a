package com.gs.android.base.service;

import android.app.Activity;
import android.content.Context;

import com.base.router.facade.template.IProvider;

import java.util.ArrayList;

/**
 * QooApp billing provider, looked up at /qooApp/QooAppPayService (no module registers one in this
 * build).
 */
public interface IQooAppService extends IProvider {

    void init(Activity activity);

    void start(Context context);

    void login(String uid);

    void queryProductSkuDetails(Context context, ArrayList<String> productIdList, boolean isSubs);
}
