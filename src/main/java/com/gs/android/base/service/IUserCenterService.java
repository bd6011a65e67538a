package com.gs.android.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.gs.android.base.interfaces.IUserMessagesCallback;

/**
 * User center provider, registered at /userCenter/service.
 */
public interface IUserCenterService extends IProvider {

    void fetchUserMessages(IUserMessagesCallback callback);

    void syncUserType(String accessKey, Activity activity, boolean isTourist, boolean sdcard);
}
