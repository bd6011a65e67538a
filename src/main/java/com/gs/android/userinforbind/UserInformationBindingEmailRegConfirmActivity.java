package com.gs.android.userinforbind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.userinforbind.email.EmailData;
import com.gs.android.userinforbind.email.EmailManager;

import java.util.Map;

/**
 * After the binding mail was sent: the user opens the link in it, then confirms here, which binds
 * the address to the account. The mail can be sent again.
 */
public class UserInformationBindingEmailRegConfirmActivity extends BaseActivity {
    private String email, emailType, emailTicket, beforEmailTicket, bindFrom, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_infor_bind_email_confirm"));
        email = getIntent().getStringExtra("email");
        emailType = getIntent().getStringExtra("email_type");
        emailTicket = getIntent().getStringExtra("email_ticket");
        beforEmailTicket = getIntent().getStringExtra("email_befor_ticket");
        bindFrom = getIntent().getStringExtra("bindFrom");
        pwd = getIntent().getStringExtra("pwd");
        TextView tip = findViewById(ResourceUtil.getId(this, "gs_id_tv_bind_email_confirm_tip"));
        tip.setText(getString(ResourceUtil.getStringId(this, "gs_string_bind_email_sent"), email));
    }

    public void back(View view) {
        finish();
    }

    public void sendEmail(View view) {
        EmailManager.emailSendWithEncryption(email, "", pwd, emailType, beforEmailTicket, new SimpleHttpCallback<EmailData>(EmailData.class, this) {
            @Override
            public void onRequestSuccess(EmailData data) {
                if (data != null && !TextUtils.isEmpty(data.emailTicket)) {
                    emailTicket = data.emailTicket;
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_sent_again")));
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void nextStep(View view) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check", ParamsBuilder.builder()
                .newParam("email_ticket", emailTicket)
                .newParam("email", email)
                .newParam("email_type", emailType)
                .build(), new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                TrackUserBindInforUtil.trackResultBindInfor("bind_mail", true, 0, "");
                UserInformationBindResult.bound(UserInformationBindingEmailRegConfirmActivity.this, bindFrom);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                TrackUserBindInforUtil.trackResultBindInfor("bind_mail", false, code, message);
                ToastUtils.showToast(message);
            }
        });
    }
}
