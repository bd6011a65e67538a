package com.gs.android.aihelplib;

import android.app.Activity;
import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.service.IGarriMexService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.utils.LogUtils;

import net.garrimex.GarriMex;

/**
 * Customer service through the GarriMex SDK: the game's role is the SDK's user; the FAQ opens for
 * the role given, and the unread count is the SDK's count of support replies that user has not
 * read.
 */
public class GarriMexServiceImpl implements IGarriMexService {

    private static final String TAG = "GarriMexService";

    @Override
    public void init(Context context) {
    }

    @Override
    public void init(Activity activity) {
        GarriMex.init(activity, GameModel.getAppId());
    }

    @Override
    public void fetchUnreadMessageCount(final MessageCountArrivedCallback callback) {
        GarriMex.getUnreadMessageCount(new GarriMex.UnreadCountListener() {
            @Override
            public void onUnreadCount(int count) {
                LogUtils.d(TAG, "unread messages: " + count);
                if (callback != null) {
                    callback.onMessageCountArrived(count);
                }
            }
        });
    }

    @Override
    public void resetUserInfo() {
        GarriMex.resetUserInfo();
    }

    @Override
    public void showAllFAQSections(Activity activity, String roleId, String roleName, String cpServerId, String customData) {
        GarriMex.updateUserInfo(roleId, roleName, cpServerId, customData, "", GameModel.getLang());
        GarriMex.showAllFAQSections(activity);
    }

    @Override
    public void updateUserInfo(String roleId, String roleName, String cpServerId, String customData, String tags, String language) {
        GarriMex.updateUserInfo(roleId, roleName, cpServerId, customData, tags, language);
    }
}
