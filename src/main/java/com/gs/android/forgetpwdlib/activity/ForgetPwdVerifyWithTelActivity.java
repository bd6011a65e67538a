package com.gs.android.forgetpwdlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.tel.TelCaptchaManager;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSRecycleDropDownWindow;

import java.util.Map;

/**
 * Phone reset, first step: the phone number of the account and the SMS code sent to it. The code
 * is checked here, then the new password is asked for on the next screen.
 */
public class ForgetPwdVerifyWithTelActivity extends BaseActivity {

    /**
     * SMS code type for a password reset (0 is a login).
     */
    private static final int SMS_TYPE_RESET_PWD = 1;

    private EditText mEtTel;
    private EditText mEtCaptcha;
    private TextView mTvTelStuff;
    private CaptchaTextView captchaTextView;
    private GSRecycleDropDownWindow gsTelDrowdownWindow;
    private int countryId;
    private SmsData smsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_verify_with_tel"));
        mEtTel = findViewById(ResourceUtil.getId(mContext, "gs_id_et_tel"));
        mEtCaptcha = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        mTvTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));
        gsTelDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_tel_dropdown_view"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        Button button = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(button);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtTel);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtCaptcha);

        gsTelDrowdownWindow.setListItemSelectListener(itemData -> {
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (itemData != null) {
                mTvTelStuff.setText(itemData.getCountryCodeWithString());
                countryId = itemData.getCountryId();
            }
        });
        if (GameModel.countryListData != null) {
            if (GameModel.countryListData.getCountryList() != null && GameModel.countryListData.getCountryList().size() > 0) {
                gsTelDrowdownWindow.setData(GameModel.countryListData.getCountryList());
            }
            if (GameModel.countryListData.getDefaultCountry() != null) {
                mTvTelStuff.setText(GameModel.countryListData.getDefaultCountry().getCountryCodeWithString());
                countryId = GameModel.countryListData.getDefaultCountry().getCountryId();
            }
        }
        findViewById(ResourceUtil.getId(mContext, "gs_id_input_tel_ll")).setOnClickListener(v ->
                gsTelDrowdownWindow.setVisibility(gsTelDrowdownWindow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        captchaTextView.setOnClickListener(v -> sendCaptcha());
    }

    public void back(View view) {
        finish();
    }

    public void rootClicked(View view) {
        gsTelDrowdownWindow.setVisibility(View.GONE);
    }

    private void sendCaptcha() {
        String telNumber = mEtTel.getText().toString();
        if (TextUtils.isEmpty(telNumber)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }
        TelCaptchaManager.showTelCaptchaCodeDialog(SMS_TYPE_RESET_PWD, this, captchaTextView, telNumber,
                String.valueOf(countryId), smsData -> this.smsData = smsData);
    }

    public void nextStep(View view) {
        if (TextUtils.isEmpty(mEtTel.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }
        final String smsCode = mEtCaptcha.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
            return;
        }
        final String smsTicket = smsData != null ? smsData.smsTicket : "";
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.check", ParamsBuilder.builder()
                .newParam("sms_ticket", smsTicket)
                .newParam("sms_code", smsCode)
                .build(), false, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Router.getInstance().build("/forgetPwd/ForgetPwdResetPwdWithTelActivity")
                        .withString("sms_ticket", smsTicket)
                        .withString("sms_code", smsCode)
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
