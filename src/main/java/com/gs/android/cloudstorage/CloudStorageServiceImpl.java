package com.gs.android.cloudstorage;

import android.content.Context;

import com.gs.android.base.service.ICloudStorageService;
import com.gs.android.base.utils.LogUtils;

/**
 * The cloud storage provider (/cloudStorage/cloudStorageService). CloudStorageHelper reads the
 * logged-in player on every request and has no screen of its own, so there is no player state to
 * drop and nothing to recolour: both calls are only logged.
 */
public class CloudStorageServiceImpl implements ICloudStorageService {
    private static final String TAG = "CloudStorageServiceImpl";

    @Override
    public void init(Context context) {
    }

    @Override
    public void clearUserInfor() {
        LogUtils.d(TAG, "clearUserInfor");
    }

    @Override
    public void resetRegisterInfo(int mainColor, int darkColor) {
        LogUtils.d(TAG, "resetRegisterInfo " + Integer.toHexString(mainColor) + " " + Integer.toHexString(darkColor));
    }
}
