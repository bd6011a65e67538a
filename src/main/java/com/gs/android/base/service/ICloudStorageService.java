package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

/**
 * Cloud storage provider, registered at /cloudStorage/cloudStorageService.
 */
public interface ICloudStorageService extends IProvider {

    void clearUserInfor();

    void resetRegisterInfo(int mainColor, int darkColor);
}
