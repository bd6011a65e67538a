package com.gs.android.menu.contracts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.NetErrorCodeUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Guardian consent, first step: the guardian's e-mail address. The consent mail is sent from here
 * and the verify screen opens (its countdown starts at once, as the mail has gone). Back from the
 * verify screen returns here to correct the address. Sending falls back to the announcement flow
 * the same way the verify screen's resend does.
 */
public class GuardianCertificationEmailInputActivity extends BaseActivity {
    private static final String TAG = "GuardianCertificationEmailInput";
    /**
     * The mail.send e-mail type of a guardian consent request.
     */
    private static final String EMAIL_TYPE_GUARDIAN = "3";

    private EditText etEmail;
    private long firstClicked;
    private int contractsType = 2;
    private boolean nightPushType = false;
    private int regionGroupId = -1;
    private int eMailSendErrorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_guardian_certification_email_input"));
        if (getIntent() != null) {
            contractsType = getIntent().getIntExtra("contracts_type", 2);
            nightPushType = getIntent().getBooleanExtra("night_push_type", false);
            regionGroupId = getIntent().getIntExtra("region_group_id", -1);
        }
        etEmail = findViewById(ResourceUtil.getId(mContext, "gs_id_et_guardian_email"));
        Button nextStep = findViewById(ResourceUtil.getId(mContext, "gs_id_btn_next_step"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextStep);
        nextStep.setOnClickListener(view -> {
            if (firstClicked == 0 || System.currentTimeMillis() - firstClicked > 1000) {
                firstClicked = System.currentTimeMillis();
                sendEmail(null);
            }
        });
    }

    private void sendEmail(String ticket) {
        final String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_guardian_email_error")));
            return;
        }
        if (!CommonUtils.isConnectingToInternet(this)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_network_error")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("email_type", EMAIL_TYPE_GUARDIAN);
        params.put("region_group_id", String.valueOf(regionGroupId));
        params.put("sdk_install_id", GameModel.getInstallId());
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        NetworkUtil.execute(Host.loginHost, GameModel.getCurrentPlatform().getMailSendUrl(), params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                eMailSendErrorCount = 0;
                if (data == null || !(data.get("email_ticket") instanceof String)) {
                    LogUtils.e(TAG, "data is error");
                    finishAll();
                    AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailInputActivity.this, contractsType, nightPushType);
                    return;
                }
                Router.getInstance().build("/loginMenu/GuardianCertificationEmailVerifyActivity")
                        .withString("email", email)
                        .withString("email_type", EMAIL_TYPE_GUARDIAN)
                        .withInt("contracts_type", contractsType)
                        .withBoolean("night_push_type", nightPushType)
                        .withInt("region_group_id", regionGroupId)
                        .withString("email_ticket", (String) data.get("email_ticket"))
                        .navigation();
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                LogUtils.e(TAG, "error code " + errorCode + " message " + message);
                if (errorCode == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String token) {
                            sendEmail(token);
                        }

                        @Override
                        public void onFail() {
                            eMailSendErrorCount = 0;
                        }
                    });
                    return;
                }
                if (NetErrorCodeUtils.isNotInBlackCodeList(errorCode, message)) {
                    eMailSendErrorCount = 0;
                } else {
                    eMailSendErrorCount = eMailSendErrorCount + 1;
                }
                if (eMailSendErrorCount > 3) {
                    eMailSendErrorCount = 0;
                    finishAll();
                    AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailInputActivity.this, contractsType, nightPushType);
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    /**
     * Back is ignored, as on the other guardian screens: the game waits for the terms result.
     */
    @Override
    public void onBackPressed() {
    }
}
