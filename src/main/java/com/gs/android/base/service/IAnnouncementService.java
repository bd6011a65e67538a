package com.gs.android.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.gs.android.base.model.User;

/**
 * Announcement provider, registered at /announcement/AnnouncementService.
 */
public interface IAnnouncementService extends IProvider {

    void getAnnouncementData();

    void getAnnouncementData(Activity activity, int contractsType);

    void getAnnouncementData(Activity activity, int contractsType, boolean nightPushType);

    /**
     * The logged-in user, or null after logout or account switch.
     */
    void setUserInfo(User user);
}
