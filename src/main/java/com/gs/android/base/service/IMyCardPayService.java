package com.gs.android.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;

/**
 * MyCard billing provider, looked up at /pay/MyCardPayService (no module registers one in this
 * build).
 */
public interface IMyCardPayService extends IProvider {

    void start(Context context);
}
