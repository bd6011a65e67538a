package com.gs.android.userinforbind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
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
 * Proves the bound address by a mail to it. bindType 1 (change) then opens the e-mail bind screen
 * with the confirmed ticket; bindType 2 (verify) ends there, the address being confirmed again.
 */
public class UserInformationBindingEmailVerifyActivity extends BaseActivity {
    /** mail.send type of a mail to the address already bound. */
    private static final String EMAIL_TYPE_VERIFY = "5";

    private int bindType;
    private String email;
    private String emailTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_infor_bind_email_verify"));
        bindType = getIntent().getIntExtra("bindType", 1);
        email = getIntent().getStringExtra("email");
        TextView current = findViewById(ResourceUtil.getId(this, "gs_id_tv_bind_email_verify_current"));
        current.setText(getIntent().getStringExtra("display_name"));
    }

    public void back(View view) {
        finish();
    }

    public void sendEmail(View view) {
        EmailManager.emailSendWithEncryption(email, "", "", EMAIL_TYPE_VERIFY, null, new SimpleHttpCallback<EmailData>(EmailData.class, this) {
            @Override
            public void onRequestSuccess(EmailData data) {
                if (data != null && !TextUtils.isEmpty(data.emailTicket)) {
                    emailTicket = data.emailTicket;
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_verify_sent")));
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void nextStep(View view) {
        if (TextUtils.isEmpty(emailTicket)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_bind_email_verify_send_first")));
            return;
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check", ParamsBuilder.builder()
                .newParam("email_ticket", emailTicket)
                .newParam("email", email)
                .newParam("email_type", EMAIL_TYPE_VERIFY)
                .build(), new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (bindType == 1) {
                    Router.getInstance().build("/userInforBind/UserInformationBindingEmailActivity")
                            .withString("email_type", "4")
                            .withString("email_befor_ticket", emailTicket)
                            .navigation();
                    finish();
                } else {
                    TrackUserBindInforUtil.trackResultBindInfor("verify_email", true, 0, "");
                    UserInformationBindResult.bound(UserInformationBindingEmailVerifyActivity.this, null);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
            }
        });
    }
}
