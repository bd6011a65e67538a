package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

/**
 * Data collection provider, registered at /dc/service.
 */
public interface IDcService extends IProvider {

    void dcStop();
}
