/*
 * Collects an email local part, a domain suffix picked from a popup and a password, then sends a
 * registration request whose success opens an email confirmation screen. onCreate runs initData,
 * which derives the page name used by the tracking events from intent extras, then initView, which
 * binds views, fills the suffix popup from the SDK config and builds the clickable agreement text.
 * nextStep(View) checks the agreement box first; if it is unchecked, a dialog's agree button
 * checks it and continues. nextStep(View, String) then validates input and executes
 * EmailRegistrationTask. A failure with code 200007 runs a recaptcha, and a successful recaptcha
 * re-enters nextStep with the returned ticket.
 */
package com.gs.android.accountreg.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.base.widget.GSPopupWindow;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.base.widget.NormalClickAbleSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱注册
 */
public class EmailRegistrationActivity extends BaseActivity implements View.OnClickListener,
        GSPopupWindow.ListItemSelectListener {
    private View gsIdInputEmailSuffixLayout;
    private EditText gsIdEtUser;
    private EditText gsIdEtPwd;
    private GSPopupWindow gsPopupWindow;
    private TextView gsIdInputEmailSuffix;
    private View gsIdLayoutInputEmail;
    private CheckBox mCkAgreement;
    /**
     * Read from the "from_loin_v2_menu" extra in initData and forwarded unchanged to the
     * confirmation screen.
     */
    private boolean isFromLoginV2Menu = false;
    /**
     * Set once in initData and used as the page key for every OperationsTrackDataApi event from
     * nextStep and its callbacks.
     */
    private String pageName = "";
    /**
     * Kept so that showing a new dialog can first dismiss one that is still open.
     */
    private LoginAgreementPrivacyPolicyTipDialog agreementPrivacyPolicyTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by resource name and must be set before initView calls
        // findViewById.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_registration"));
        initData();
        initView();
    }

    public void initData() {
        boolean touristUpgrade = false;
        if (getIntent() != null) {
            isFromLoginV2Menu = getIntent().getBooleanExtra("from_loin_v2_menu", false);
            touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        }
        // A tourist upgrade takes precedence over the V2 menu flag: with both extras true the page
        // name is "register_account_update".
        if (touristUpgrade) {
            pageName = "register_account_update";
        } else {
            pageName = (isFromLoginV2Menu) ? "register_v2" : "register_v1";
        }
        OperationsTrackDataApi.pageViewEventWithLogin(pageName, "0");
    }

    private void initView() {
        gsIdInputEmailSuffixLayout = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix_layout"));
        gsIdEtUser = (EditText) findViewById(ResourceUtil.getId(this, "gs_id_et_user"));
        gsIdEtPwd = (EditText) findViewById(ResourceUtil.getId(this, "gs_id_et_pwd"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputEmailSuffix = (TextView) findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix"));
        Button gsIdBtNext = (Button) findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtNext);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUser);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);
        gsIdInputEmailSuffixLayout.setOnClickListener(this);
        // Returning here leaves gsPopupWindow null, which onClick checks for. It also skips
        // initUserAgreement, so mCkAgreement stays null and isAgreementUnChecked reports false.
        if (GameModel.sdkConfig == null) {
            return;
        }
        // The first configured suffix becomes the default; a null or empty list leaves the
        // layout's own text.
        if (GameModel.sdkConfig.getConfigEmailList() != null && !GameModel.sdkConfig.getConfigEmailList().isEmpty()) {
            gsIdInputEmailSuffix.setText(GameModel.sdkConfig.getConfigEmailList().get(0));
        }
        // The popup size is 268 by 160 dp converted to pixels. The activity is passed as the
        // selection listener, so a picked item arrives in onItemSelect.
        gsPopupWindow = new GSPopupWindow(EmailRegistrationActivity.this, DensityUtil.dip2px(EmailRegistrationActivity.this, 268),
                DensityUtil.dip2px(EmailRegistrationActivity.this, 160), GameModel.sdkConfig.getConfigEmailList(), EmailRegistrationActivity.this);
        gsPopupWindow.setOutsideTouchable(true);
        if (getIntent() != null && getIntent().getBooleanExtra("from_loin_v2_menu", false)) {
            // The phone-registration link is shown only when opened from the V2 menu. On the 9626
            // platform its visibility further follows the SMS login switch.
            TextView registerTelTextView = (TextView) findViewById(ResourceUtil.getId(this, "gs_tv_reg_with_tel"));
            registerTelTextView.setVisibility(View.VISIBLE);
            if (GameModel.getCurrentPlatform().is9626PlatForm()) {
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen()) {
                    registerTelTextView.setVisibility(View.VISIBLE);
                } else {
                    registerTelTextView.setVisibility(View.GONE);
                }
            }
            registerTelTextView.setText(String.format("%s %s", getString(ResourceUtil.getStringId(this, "gs_string_rgist_with_tel")),
                    ">"));
            registerTelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this screen, opens the phone login route, and logs switch_tel under
                    // the fixed "register_v2" page rather than pageName.
                    finish();
                    Router.getInstance().build("/emailLogin/TelLoginActivityV2").navigation();
                    OperationsTrackDataApi.clickEventWithLogin("register_v2", "switch_tel");

                }
            });

            // The cast requires the button's parent to be a RelativeLayout; the bottom margin
            // becomes 48 dp in pixels.
            RelativeLayout.LayoutParams loginButtonParams = (RelativeLayout.LayoutParams) gsIdBtNext.getLayoutParams();
            loginButtonParams.bottomMargin = DensityUtil.dip2px(mContext, 48.0f);
            gsIdBtNext.setLayoutParams(loginButtonParams);
        }
        initUserAgreement();
    }

    private void initUserAgreement() {

        TextView mTvAgreement = findViewById(ResourceUtil.getId(mContext, "gs_tv_protocol"));
        mCkAgreement = findViewById(ResourceUtil.getId(mContext, "gs_ck_protocol"));
        // If either view is missing, mCkAgreement may stay null; every later use checks it for
        // null first.
        if (mTvAgreement == null || mCkAgreement == null) {
            return;
        }
        // A transparent highlight hides the tap background that clickable spans otherwise draw.
        mTvAgreement.setHighlightColor(Color.TRANSPARENT);
        FeatureFlagsManager.getInstance().updateCheckBox(mCkAgreement);
        mTvAgreement.setText(getSpannableString(getString(ResourceUtil.getStringId(this,
                        "gs_string_read_and_agreed")),
                getString(ResourceUtil.getStringId(this,
                        "gs_string_user_agreement")),
                getString(ResourceUtil.getStringId(this,
                        "gs_string_privacy_policy"))));
        // Without LinkMovementMethod the TextView would not pass taps to the spans.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getSpannableString(String totalStr, String agreement, String privacy) {
        // If any of the three strings is empty, the text is blank and has no spans.
        if (TextUtils.isEmpty(totalStr) || TextUtils.isEmpty(agreement) || TextUtils.isEmpty(privacy)) {
            return new SpannableString("");
        }

        SpannableString spannableString = new SpannableString(totalStr);
        AgreeAndPolicyClickAbleSpan clickAbleSpan = new AgreeAndPolicyClickAbleSpan(this, view -> {
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            HashMap<String, String> extraData = OperationsTrackDataApi.createStringHashMap("type", "1",
                    "from", "3");
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", extraData);
        });
        AgreeAndPolicyClickAbleSpan clickAbleSpan1 = new AgreeAndPolicyClickAbleSpan(this, view -> {
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            HashMap<String, String> extraData = OperationsTrackDataApi.createStringHashMap("type", "2",
                    "from", "3");
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", extraData);
        });
        NormalClickAbleSpan duanClickAbleSpan = new NormalClickAbleSpan(this, view -> {
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(!mCkAgreement.isChecked());
            }
        });
        int indexagree = totalStr.indexOf(agreement);
        int lastagree = indexagree + agreement.length();
        int indexPrivate = totalStr.indexOf(privacy);
        int lastPrivate = indexPrivate + privacy.length();
        // The text before the agreement phrase toggles the checkbox. Text between the two phrases,
        // and after the privacy phrase, has no span.
        spannableString.setSpan(duanClickAbleSpan, 0, indexagree,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(clickAbleSpan, indexagree, lastagree,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(clickAbleSpan1, indexPrivate, lastPrivate,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void back(View view) {
        // Logs the same "register"/"return" event as onBackPressed, but before finishing rather
        // than after.
        TrackDataApi.clickEvent("register", "return");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TrackDataApi.clickEvent("register", "return");
    }

    /**
     * 执行下一步
     */
    public void nextStep(final View view) {
        // "checked_agreement" is "2" when the box is unchecked and "1" otherwise, including when
        // no checkbox exists.
        HashMap<String, String> extraData = OperationsTrackDataApi.createStringHashMap("checked_agreement",
                isAgreementUnChecked() ? "2" : "1");
        OperationsTrackDataApi.clickEventWithLogin(pageName, "next", extraData);
        // 判断条款是否同意
        if (isAgreementUnChecked()) {
            // Once the user agrees, the dialog callback resumes with the two-argument nextStep and
            // no ticket.
            showAgreementDialog(() -> nextStep(view, null), getString(ResourceUtil.getStringId(this, "gs_string_email_user_agreement_privacy_policy_tip")));
            return;
        }
        this.nextStep(view, null);
    }

    public void showAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback callback, String agreementPrivacyPolicyTipMsg) {
        // Skips showing a dialog on an activity that is already finishing.
        if (EmailRegistrationActivity.this.isFinishing()) {
            return;
        }
        if (agreementPrivacyPolicyTipDialog != null && agreementPrivacyPolicyTipDialog.isShowing()) {
            agreementPrivacyPolicyTipDialog.dismiss();
        }
        agreementPrivacyPolicyTipDialog = new LoginAgreementPrivacyPolicyTipDialog(EmailRegistrationActivity.this, agreementPrivacyPolicyTipMsg, "0");
        // Agreeing checks the box and resumes the flow only when the checkbox exists; otherwise
        // the callback is not called.
        agreementPrivacyPolicyTipDialog.setAgreeListener(() -> {
            // 同意协议，选择条款
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(true);
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        agreementPrivacyPolicyTipDialog.show();
    }

    public boolean isAgreementUnChecked() {
        // A missing checkbox counts as agreed, so the gate is skipped.
        return mCkAgreement != null && !mCkAgreement.isChecked();
    }

    /**
     * 执行下一步
     *
     * @param ticket 人机验证票据，可为空
     */
    public void nextStep(final View view, String ticket) {
        String email = gsIdEtUser.getText().toString() + gsIdInputEmailSuffix.getText().toString();
        final String pwd = gsIdEtPwd.getText().toString();
        if (TextUtils.isEmpty(gsIdEtUser.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(EmailRegistrationActivity.this, "gs_string_please_input_email")));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(EmailRegistrationActivity.this, "gs_string_please_input_pwd")));
            return;
        }
        // 发起邮箱注册请求
        EmailRegistrationTask task = new EmailRegistrationTask();
        boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        String accessKey;
        String emailType;
        // A tourist upgrade sends the current user's access key ("" when there is no user) with
        // email type "2". A plain registration sends type "0" and a null key.
        if (touristUpgrade) {
            // 游客升级情况
            User user = UserModel.getInstance().getUser();
            accessKey = user != null ? user.getAccessKey() : "";
            emailType = "2";
        } else {
            accessKey = null;
            emailType = "0";
        }
        // Arguments go in the order email, password, recaptcha ticket (null on the first attempt),
        // email type and access key.
        task.execute(email.trim(), pwd, ticket, emailType, accessKey, new BasicHttpCallback(this) {

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                String emailTicket;
                // Success requires a String "email_ticket" in the response; anything else is
                // reported as data error 30000 with a toast.
                if (data != null && data.containsKey("email_ticket") && data.get("email_ticket") instanceof String) {
                    emailTicket = (String) data.get("email_ticket");
                    // Passes on the entry-context extras (user center, pay, pay bundle, game) so
                    // the confirmation screen can continue the same flow.
                    Router.getInstance().build("/emailRegistration/EmailRegConfirmActivity")
                            .withString("email", email)
                            .withString("email_type", emailType)
                            .withString("email_ticket", emailTicket)
                            .withBoolean("touristUpgrade", touristUpgrade)
                            .withString("access_key", accessKey)
                            .withString("pwd", pwd)
                            .withBoolean("from_loin_v2_menu", isFromLoginV2Menu)
                            .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                            .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                            .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                            .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                            .navigation();
                } else {
                    ToastUtils.showToast(EmailRegistrationActivity.this.mContext.getString(
                            ResourceUtil.getStringId(EmailRegistrationActivity.this.mContext, "gs_string_unknown_error")));
                    TrackDataApi.registerResult(false, 30000, "data_error");
                    HashMap<String, String> extraData = OperationsTrackDataApi.createStringHashMap("result", "2",
                            "code", String.valueOf(30000), "message", "data_error");
                    OperationsTrackDataApi.apiEvent(pageName, "finish", extraData);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // Code 200007 with data starts a recaptcha, and on success the whole request is
                // rebuilt from the current fields with the new ticket. A recaptcha failure only
                // logs code 11000, with no toast; all other failures log the code and message and
                // show the message.
                if (code == 200007 && (data != null)) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            nextStep(view, ticket);
                        }

                        @Override
                        public void onFail() {
                            HashMap<String, String> extraData = OperationsTrackDataApi.createStringHashMap("result", "2",
                                    "code", String.valueOf(11000));
                            OperationsTrackDataApi.apiEvent(pageName, "finish", extraData);
                        }
                    });
                } else {
                    HashMap<String, String> extraData = OperationsTrackDataApi.createStringHashMap("result", "2",
                            "code", String.valueOf(code), "message", message);
                    OperationsTrackDataApi.apiEvent(pageName, "finish", extraData);
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In this activity only the suffix layout registers this listener.
        if (v.equals(gsIdInputEmailSuffixLayout)) {
            if (gsPopupWindow == null) {
                return;
            }
            // Marks the current suffix as selected, then drops the popup 2 dp below the email
            // input row.
            gsPopupWindow.setSelectColor(gsIdInputEmailSuffix.getText().toString());
            gsPopupWindow.showAsDropDown(gsIdLayoutInputEmail, 0, DensityUtil.dip2px(this, 2));
        }
    }

    @Override
    public void onItemSelect(String text) {
        // The picked suffix replaces the text that nextStep appends to the local part.
        gsIdInputEmailSuffix.setText(text);
    }
}
