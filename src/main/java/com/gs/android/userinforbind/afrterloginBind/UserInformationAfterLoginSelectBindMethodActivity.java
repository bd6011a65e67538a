package com.gs.android.userinforbind.afrterloginBind;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;

/**
 * The after-login bind: e-mail, or phone where SMS binding is switched on.
 */
public class UserInformationAfterLoginSelectBindMethodActivity extends BaseActivity {
    /** bindFrom that makes the bind end on the after-login success screen. */
    private static final String BIND_FROM_AFTER_LOGIN = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_after_login_bind_select"));
        boolean sms = GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableSmsBindOpen();
        findViewById(ResourceUtil.getId(this, "gs_id_bt_after_login_bind_tel")).setVisibility(sms ? View.VISIBLE : View.GONE);
    }

    public void bindEmail(View view) {
        Router.getInstance().build("/userInforBind/UserInformationBindingEmailActivity")
                .withString("email_type", "4")
                .withString("bindFrom", BIND_FROM_AFTER_LOGIN)
                .navigation();
    }

    public void bindTel(View view) {
        Router.getInstance().build("/userInforBind/UserInformationBindTelActivity")
                .withInt("bindType", 0)
                .withString("bindFrom", BIND_FROM_AFTER_LOGIN)
                .navigation();
    }

    public void back(View view) {
        finish();
    }
}
