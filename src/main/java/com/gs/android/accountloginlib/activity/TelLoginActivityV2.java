/*
 * Runs the phone-number SMS login screen: the user picks a country code, requests an SMS code,
 * then submits the number and code to the login endpoint. Country and code state come from
 * GameModel.countryListData at start and then from the dropdown listener, and both feed countryId.
 * sendCaptcha hands countryId to TelCaptchaManager, whose callback stores smsData. telLogin later
 * reads smsData for the sms_ticket, so requesting a code first is what makes that ticket
 * non-empty. Login failures branch into a revoke-role dialog, a recaptcha retry that calls
 * telLogin again with a ticket, or a toast.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.accountloginlib.tel.TelCaptchaManager;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSRecycleDropDownWindow;

import java.util.HashMap;
import java.util.Map;

public class TelLoginActivityV2 extends BaseLoginActivityV2 {
    private EditText mEtTel;
    private EditText mEtCaptcha;
    private Button mRegistOrBind;
    private LinearLayout mLlTelStuff;
    private TextView mTvTelStuff;
    private CaptchaTextView captchaTextView;
    private GSRecycleDropDownWindow gsTelDrowdownWindow;
    /**
     * Holds the country chosen from the default country or the dropdown; it stays 0 if neither
     * supplied one, and sendCaptcha passes it as a string.
     */
    private int countryId;
    /**
     * Set by the captcha dialog callback and replaced on each new request; while null, telLogin
     * sends an empty sms_ticket.
     */
    private SmsData smsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_tel_v2"));
        initParentView(false);
        initView();
        initEvent();
        OperationsTrackDataApi.pageViewEventWithLogin("tel_login", "0");
    }

    private void initView() {
        mEtTel = findViewById(ResourceUtil.getId(mContext, "gs_id_et_tel"));
        mEtCaptcha = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));

        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtTel);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtCaptcha);

        mLlTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_input_tel_ll"));
        mTvTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));
        gsTelDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_tel_dropdown_view"));

        // A selection always closes the list, but only a non-null item changes the shown code and
        // countryId.
        gsTelDrowdownWindow.setListItemSelectListener(itemData -> {
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (itemData != null) {
                mTvTelStuff.setText(itemData.getCountryCodeWithString());
                countryId = itemData.getCountryId();
            }
        });

        // The default country is applied here at setup, so any later dropdown selection overrides
        // it.
        if (GameModel.countryListData != null) {
            if (GameModel.countryListData.getCountryList() != null && GameModel.countryListData.getCountryList().size() > 0){
                gsTelDrowdownWindow.setData(GameModel.countryListData.getCountryList());
            }
            if (GameModel.countryListData.getDefaultCountry() != null) {
                mTvTelStuff.setText(GameModel.countryListData.getDefaultCountry().getCountryCodeWithString());
                countryId = GameModel.countryListData.getDefaultCountry().getCountryId();
            }
        }

        // Tapping the code area toggles the list; rootClicked is the other path that closes it.
        mLlTelStuff.setOnClickListener(v -> {
            if (gsTelDrowdownWindow.getVisibility() == View.VISIBLE) {
                gsTelDrowdownWindow.setVisibility(View.GONE);
            } else {
                gsTelDrowdownWindow.setVisibility(View.VISIBLE);
            }
        });

        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));

        mRegistOrBind = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_bind"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mRegistOrBind);
        mRegistOrBind.setOnClickListener(v -> {
            // Records whether the agreement box was checked, with "2" for unchecked and "1" for
            // checked, before validation runs.
            OperationsTrackDataApi.clickEventWithLogin("tel_login", "login", OperationsTrackDataApi.createStringHashMap(
                    "checked_agreement", isAgreementUnChecked() ? "2" : "1"
            ));
            // The first attempt has no recaptcha ticket; only the 200007 retry path supplies one.
            telLogin(null);
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * The null check lets this run even if it fires before initView has assigned the dropdown.
     */
    public void rootClicked(View view) {
        if (gsTelDrowdownWindow != null) {
            gsTelDrowdownWindow.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        captchaTextView.setOnClickListener(v -> {
            sendCaptcha();
        });
    }

    private void sendCaptcha() {
        String telNumber = mEtTel.getText().toString();
        // Only emptiness is checked here; the number's format is left to the captcha dialog and
        // the server.
        if(TextUtils.isEmpty(telNumber)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return ;
        }
        OperationsTrackDataApi.clickEvent("tel_login", "send_code");
        // Each successful request overwrites smsData, so the most recent SMS ticket is the one
        // sent at login.
        TelCaptchaManager.showTelCaptchaCodeDialog(
                0,
                this,
                captchaTextView,
                telNumber,
                String.valueOf(countryId),
                smsData -> this.smsData = smsData
        );
    }



    /**
     * Checks run in order: phone, code, then agreement, and each failure stops the call. Every
     * retry path re-enters here, so current field values are read again. For example, after
     * recaptcha the number and code are re-validated.
     */
    private void telLogin(String ticket) {
        String telNumber = mEtTel.getText().toString();
        if (TextUtils.isEmpty(telNumber)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }
        String token = mEtCaptcha.getText().toString();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
            return;
        }
        if (isAgreementUnChecked()) {
            // The callback reruns telLogin with the same ticket after the agreement is handled, so
            // a recaptcha ticket survives the detour.
            showTelAgreementDialog(() -> telLogin(ticket), "5");
            return;
        }

        // If no code was ever requested, the request still goes out with an empty sms_ticket
        // rather than being blocked here.
        String smsTicket = smsData != null ? smsData.smsTicket : "";
        Map<String, String> map = new HashMap<>();
        map.put("sms_ticket", smsTicket);
        map.put("sms_code", token);
        // The ticket key is added only on a recaptcha retry; a null or empty ticket omits it
        // entirely.
        if (!TextUtils.isEmpty(ticket)) {
            map.put("ticket", ticket);
        }
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            map.put("third_payment_voucher", GameModel.getSignData());
        }

        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.login", map, new SimpleHttpCallback<User>(User.class, this, true) {

            @Override
            public void onRequestSuccess(User data) {
                // A response with no body or an empty uid counts as a failure and is tracked with
                // code 30000 and "data_error", the same shape the failure branch uses.
                if(data == null || TextUtils.isEmpty(data.getUid())) {
                    ToastUtils.showToast(TelLoginActivityV2.this.mContext.getString(ResourceUtil.getStringId(TelLoginActivityV2.this.mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("8", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                } else {
                    // Login type 6 and the source are stamped on the user before saveUser, so the
                    // saved record carries them. AgreementTask.check runs only after the user is
                    // stored.
                    data.setLoginType(6);
                    data.setLoginFrom("tel_login");
                    TrackDataApi.loginResult("8", true, 0, "");
                    OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    UserModel.getInstance().saveUser(data);
                    AgreementTask.check(TelLoginActivityV2.this, false, false);
                }

            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> extra) {
                // Sets the inherited currentLoginType to 6 on every failure, before the code is
                // inspected.
                currentLoginType = 6;
                CollectionApi.login(false, 6, false, code, message);
                // Code 800011 opens the revoke dialog only if both uid and access_key are present.
                // Otherwise it falls through to the generic toast branch.
                if(code == 800011 && extra != null
                        && extra.containsKey("uid")
                        && extra.containsKey("access_key")) {
                    String uid = (String) extra.get("uid");
                    String accessKey = (String) extra.get("access_key");
                    // id_token is optional; a missing or non-String value becomes an empty string.
                    String idToken = extra.get("id_token") instanceof String ? (String) extra.get("id_token") : "";
                    // Showing a dialog on a finishing activity would fail to attach a window, so
                    // the response is dropped instead.
                    if (TelLoginActivityV2.this.isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(TelLoginActivityV2.this, true, uid, accessKey, idToken);
                    dialog.setConfirmListener(TelLoginActivityV2.this);
                    dialog.show();
                } else if (code == 200007 && extra != null) {
                    // Code 200007 runs recaptcha with the server's extra data; success retries the
                    // login with the verify result as the ticket.
                    RecaptchaManager.recaptcha(extra, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String recaptchaDataVerifyResult) {
                            telLogin(recaptchaDataVerifyResult);
                        }

                        @Override
                        public void onFail() {
                            // A failed recaptcha is only tracked, with code 11000, and no message
                            // is shown to the user.
                            TrackDataApi.loginResult("8", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                        }});
                } else {
                    // Every other failure, including 800011 without its keys, is tracked with the
                    // server's code and message and then toasted.
                    TrackDataApi.loginResult("8", false, code, message);
                    OperationsTrackDataApi.apiEvent("tel_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                    ToastUtils.showToast(message);
                }
            }
        });
    }


}
