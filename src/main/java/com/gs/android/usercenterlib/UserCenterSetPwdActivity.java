package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

/**
 * Second step of setting a password for a phone account: the new password twice, sent with the
 * SMS code checked on the step before (extras sms_ticket, sms_code).
 */
public class UserCenterSetPwdActivity extends BaseActivity {

    private EditText newPwdView;
    private EditText confirmPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_set_pwd"));
        newPwdView = findViewById(ResourceUtil.getId(mContext, "gs_id_et_new_pwd"));
        confirmPwdView = findViewById(ResourceUtil.getId(mContext, "gs_id_et_confirm_pwd"));
    }

    public void back(View view) {
        finish();
    }

    public void setPwd(View view) {
        String pwd = newPwdView.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_pwd")));
            return;
        }
        if (!pwd.equals(confirmPwdView.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_pwd_not_same")));
            return;
        }
        NetworkUtil.execute(Host.loginHost, NetPath.RESET_PWD_TEL,
                ParamsBuilder.builder()
                        .newParam("sms_ticket", getIntent().getStringExtra("sms_ticket"))
                        .newParam("sms_code", getIntent().getStringExtra("sms_code"))
                        .newParam("pwd", pwd)
                        .build(),
                new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        finish();
                        Router.getInstance().build("/userCenter/UserCenterSetPwdSuccessActivity").navigation();
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        ToastUtils.showToast(message);
                    }
                });
    }
}
