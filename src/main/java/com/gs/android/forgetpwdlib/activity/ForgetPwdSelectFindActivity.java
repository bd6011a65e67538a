package com.gs.android.forgetpwdlib.activity;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Forgotten password: the user picks how to prove the account, by its e-mail or by its phone
 * number. This screen stays below the chosen one, so back returns to the choice.
 */
public class ForgetPwdSelectFindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_select_find"));
    }

    public void back(View view) {
        finish();
    }

    public void findWithEmail(View view) {
        Router.getInstance().build("/forgetPwd/ForgetPwdActivity").navigation();
    }

    public void findWithTel(View view) {
        Router.getInstance().build("/forgetPwd/ForgetPwdVerifyWithTelActivity").navigation();
    }
}
