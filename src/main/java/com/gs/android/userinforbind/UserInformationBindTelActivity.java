package com.gs.android.userinforbind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.CountryListData;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

/**
 * Binds a phone number by SMS code. bindType 0 binds a first number, 1 replaces the bound one,
 * 2 verifies it again (the bound number comes filled in).
 */
public class UserInformationBindTelActivity extends BaseActivity {
    private EditText telEt, codeEt;
    private int bindType;
    private int countryId = 1;
    private String countryCode = "+1";
    private String smsTicket;
    private String bindFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_infor_bind_tel"));
        telEt = findViewById(ResourceUtil.getId(this, "gs_id_et_tel"));
        codeEt = findViewById(ResourceUtil.getId(this, "gs_id_et_sms_code"));
        bindType = getIntent().getIntExtra("bindType", 0);
        bindFrom = getIntent().getStringExtra("bindFrom");
        CountryListData.CountryData defaultCountry = GameModel.countryListData == null ? null : GameModel.countryListData.getDefaultCountry();
        if (getIntent().hasExtra("country_id")) {
            countryId = getIntent().getIntExtra("country_id", countryId);
            countryCode = getIntent().getStringExtra("country_code");
        } else if (defaultCountry != null) {
            countryId = defaultCountry.getCountryId();
            countryCode = defaultCountry.getCountryCodeWithString();
        }
        TextView code = findViewById(ResourceUtil.getId(this, "gs_id_tv_tel_country_code"));
        code.setText(countryCode);
        TextView title = findViewById(ResourceUtil.getId(this, "gs_id_tv_bind_tel_title"));
        title.setText(getString(ResourceUtil.getStringId(this, bindType == 0 ? "gs_string_bind_tel_title"
                : bindType == 1 ? "gs_string_change_tel_title" : "gs_string_verify_tel_title")));
        if (bindType == 2) {
            telEt.setText(getIntent().getStringExtra("tel"));
        }
    }

    public void back(View view) {
        finish();
    }

    private String accessKey() {
        User user = UserModel.getInstance().getUser();
        return user == null ? "" : user.getAccessKey();
    }

    public void sendCode(View view) {
        String tel = telEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_tel")));
            return;
        }
        NetworkUtil.execute(Host.loginHost, NetPath.SMS_SEND, ParamsBuilder.builder()
                .newParam("tel", tel)
                .newParam("country_id", String.valueOf(countryId))
                .newParam("type", "bind")
                .newParam("access_key", accessKey())
                .build(), new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null && data.get("sms_ticket") instanceof String) {
                    smsTicket = (String) data.get("sms_ticket");
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_sms_code_sent")));
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void bindSubmit(View view) {
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(smsTicket)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_sms_code_send_first")));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_bind_input_sms_code")));
            return;
        }
        final String action = bindType == 0 ? "bind_tel" : bindType == 1 ? "change_tel" : "verify_tel";
        NetworkUtil.execute(Host.loginHost, NetPath.SMS_BIND, ParamsBuilder.builder()
                .newParam("sms_ticket", smsTicket)
                .newParam("sms_code", code)
                .newParam("access_key", accessKey())
                .build(), new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                TrackUserBindInforUtil.trackResultBindInfor(action, true, 0, "");
                UserInformationBindResult.bound(UserInformationBindTelActivity.this, bindFrom);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                TrackUserBindInforUtil.trackResultBindInfor(action, false, code, message);
                ToastUtils.showToast(message);
            }
        });
    }
}
