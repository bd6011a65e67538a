package com.gs.android.forgetpwdlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.utils.ResourceUtil;

/**
 * The password is reset. Confirm closes the recovery screens: from the guest-upgrade screen it
 * goes back there, otherwise the login opens again for the new password.
 */
public class ForgetPwdResetSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_reset_success"));
        Button button = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(button);
    }

    public void confirm(View view) {
        if (getIntent().getBooleanExtra("from_upgrade", false)) {
            finish();
            return;
        }
        finishAll();
        LoginService.INSTANCE.jumpToLoginMenu(2);
    }

    /**
     * Back is swallowed, so the screen is left only through confirm.
     */
    @Override
    public void onBackPressed() {
    }
}
