/*
 * Shown after a password reset. Confirming deletes the current user's local record, logs out,
 * clears the role id and name, closes all activities and sends the logout callback to the game.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 重置密码成功页面
 */
public class UserCenterResetPwdSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_pwd_reset_success"));
        TextView gsIdTvEmailRegistrationTitle = (TextView) findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email_registration_title"));
        // On this platform the title is replaced with the user-center reset string; elsewhere the
        // layout's title stays.
        if (GameModel.getCurrentPlatform().is8877PlatForm()) {
            gsIdTvEmailRegistrationTitle.setText(ResourceUtil.getStringId(this, "gs_string_user_center_reset_pwd"));
        }

        Button gsIdBtEmailConfirmNext = (Button) findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));

        //根据feature flags修改页面样式
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtEmailConfirmNext);
    }

    public void back(View view) {
        finish();
    }

    public void resetConfirm(View view) {
        // The local record for the current uid is deleted while the user is still available,
        // before the logout task runs.
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            DBUtils.getInstance().deleteUserByUid(user.getUid());
        }

        LogoutTask logoutTask = new LogoutTask();
        logoutTask.logout();
        // Role id and name are cleared so no role from the old session carries over.
        GameModel.setRoleId(null);
        GameModel.setRoleName(null);

        // All activities are closed before the game receives the logout callback.
        finishAll();
        GSCallbackHelper.onLogout();
    }
}
