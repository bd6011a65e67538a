package com.gs.android.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;

/**
 * Huawei billing provider, looked up at /pay/huaWeiPayService (no module registers one in this
 * build).
 */
public interface IHuaWeiPayService extends IProvider {

    void start(Context context);
}
