package com.gs.android.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;

/**
 * Customer-service provider, registered at /garriMex/garriMexService.
 */
public interface IGarriMexService extends IProvider {

    void init(Activity activity);

    void fetchUnreadMessageCount(MessageCountArrivedCallback callback);

    void resetUserInfo();

    void showAllFAQSections(Activity activity, String roleId, String roleName, String cpServerId, String customData);

    void updateUserInfo(String roleId, String roleName, String cpServerId, String customData, String tags, String language);
}
