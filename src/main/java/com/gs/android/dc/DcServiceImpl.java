package com.gs.android.dc;

import android.content.Context;

import com.gs.android.base.service.IDcService;

/**
 * Router provider (/dc/service): stops the heartbeat when the player logs out or is switched.
 */
public class DcServiceImpl implements IDcService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void dcStop() {
        DataCollect.getInstance().stop();
    }
}
