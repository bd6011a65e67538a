package com.gs.android.userinforbind.afrterloginBind;

import android.os.Bundle;
import android.view.View;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;

/**
 * End of the after-login bind.
 */
public class UserInformationAfterLoginBindSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_after_login_bind_success"));
    }

    public void confirm(View view) {
        finish();
    }
}
