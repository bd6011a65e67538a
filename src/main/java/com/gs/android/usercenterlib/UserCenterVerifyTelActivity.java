package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

/**
 * First step of setting a password for a phone account: a code sent by SMS to the account's phone.
 * Extras: tel, display_name, country_code, country_id. A checked code goes on to the set-password
 * screen.
 */
public class UserCenterVerifyTelActivity extends BaseActivity {

    private EditText codeView;
    private String smsTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_verify_tel"));
        TextView telView = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel"));
        telView.setText(getIntent().getStringExtra("country_code") + " " + getIntent().getStringExtra("display_name"));
        codeView = findViewById(ResourceUtil.getId(mContext, "gs_id_et_sms_code"));
        OperationsTrackDataApi.pageViewEvent("set_pwd", "0");
    }

    public void back(View view) {
        finish();
    }

    public void sendCode(View view) {
        NetworkUtil.execute(Host.loginHost, NetPath.SMS_SEND,
                ParamsBuilder.builder()
                        .newParam("tel", getIntent().getStringExtra("tel"))
                        .newParam("country_id", String.valueOf(getIntent().getIntExtra("country_id", 0)))
                        .build(),
                new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        smsTicket = data != null ? String.valueOf(data.get("sms_ticket")) : null;
                        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_sms_code_sent")));
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        ToastUtils.showToast(message);
                    }
                });
    }

    public void next(View view) {
        final String code = codeView.getText().toString();
        if (TextUtils.isEmpty(smsTicket)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_please_send_sms_code")));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_sms_code")));
            return;
        }
        NetworkUtil.execute(Host.loginHost, NetPath.SMS_CHECK,
                ParamsBuilder.builder()
                        .newParam("sms_ticket", smsTicket)
                        .newParam("sms_code", code)
                        .build(),
                new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        finish();
                        Router.getInstance().build("/userCenter/UserCenterSetPwdActivity")
                                .withString("sms_ticket", smsTicket)
                                .withString("sms_code", code)
                                .navigation();
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        ToastUtils.showToast(message);
                    }
                });
    }
}
