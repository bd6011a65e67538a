package com.gs.android.usercenterlib.service;

import android.app.Activity;
import android.content.Context;

import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.service.IUserCenterService;
import com.gs.android.usercenterlib.useremail.UserMassageManager;

/**
 * User center provider (/userCenter/service): the unread-message flag and the user-type sync after
 * a cached login.
 */
public class UserCenterServiceImpl implements IUserCenterService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void fetchUserMessages(IUserMessagesCallback callback) {
        new UserMassageManager().fetchUserMessages(callback);
    }

    @Override
    public void syncUserType(String accessKey, Activity activity, boolean isTourist, boolean sdcard) {
        SyncUserTypeHelper.INSTANCE.syncUserType(accessKey, activity, isTourist, sdcard);
    }
}
