package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;

/**
 * The password is set, and the server has ended the account's sessions: confirming logs out, as
 * after a password reset, so the user logs in again with the new password.
 */
public class UserCenterSetPwdSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_set_pwd_success"));
    }

    @Override
    public void onBackPressed() {
        // The old session is gone; the only way on is confirm.
    }

    public void confirm(View view) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            DBUtils.getInstance().deleteUserByUid(user.getUid());
        }
        new LogoutTask().logout();
        GameModel.setRoleId(null);
        GameModel.setRoleName(null);
        finishAll();
        GSCallbackHelper.onLogout();
    }
}
