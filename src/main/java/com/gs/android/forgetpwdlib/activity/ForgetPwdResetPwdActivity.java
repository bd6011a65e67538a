package com.gs.android.forgetpwdlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

/**
 * Last step of the e-mail reset: the new password, sent with the email_ticket that mail.check
 * accepted on the screen before.
 */
public class ForgetPwdResetPwdActivity extends BaseActivity {

    private EditText gsIdEtPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_reset_pwd"));
        gsIdEtPwd = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd"));
        Button button = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(button);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);
    }

    public void back(View view) {
        finish();
    }

    public void nextStep(View view) {
        String pwd = gsIdEtPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_pwd")));
            return;
        }
        reset(pwd);
    }

    /** Sends the new password; the e-mail reset's, with the ticket mail.check accepted. */
    protected void reset(String pwd) {
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("email_ticket", getIntent().getStringExtra("email_ticket"))
                .newParam("pwd", pwd)
                .build();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/reset.email", params, false, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Router.getInstance().build("/forgetPwd/ForgetPwdResetSuccessActivity")
                        .withBoolean("from_upgrade", getIntent().getBooleanExtra("from_upgrade", false))
                        .navigation();
                finish();
            }

            @Override
            public void onRequestFailed(int code, String errMsg, Map<String, Object> data) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
