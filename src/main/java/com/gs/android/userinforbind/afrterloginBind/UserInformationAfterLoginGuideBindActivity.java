package com.gs.android.userinforbind.afrterloginBind;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;

/**
 * After login, for an account with no e-mail or phone bound: invites the user to bind one.
 */
public class UserInformationAfterLoginGuideBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_after_login_bind_guide"));
    }

    public void bindNow(View view) {
        Router.getInstance().build("/userInforBind/UserInformationAfterLoginSelectBindMethodActivity").navigation();
        finish();
    }

    public void back(View view) {
        finish();
    }
}
