package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;
import com.gs.android.base.interfaces.IUserBindInforCallback;

/**
 * Account binding provider, registered at /userInforBind/UserInformationBindService.
 */
public interface IUserInformationService extends IProvider {

    boolean canShowRedDotWithInfoType(String infoType);

    void fetchUserBindInfor(IUserBindInforCallback callback);

    void setLastShowBindRedDotDataWithInfoType(String infoType);

    void trackResultBindInfor(String action, boolean success, int code, String message);

    void userInformationBind(String accessKey);
}
