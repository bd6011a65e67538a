/*
 * Callback telling the caller whether a red dot exists once user information arrives.
 */
package com.gs.android.base.userinfor;

public interface IUserInformationCollectionCallback {
    void onUserInfoArrive(boolean isRedDotExist);
}
