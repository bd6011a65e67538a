/*
 * Clears the signed-in user from UserModel; when no user is held, the only effect is the log line.
 */
package com.gs.android.base.task;

import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.LogUtils;

public class LogoutTask {
    public void logout() {
        LogUtils.d("LogoutTask", "logout");
        if (UserModel.getInstance().getUser() == null) {
            return;
        }
        UserModel.getInstance().clearUser();
    }
}
