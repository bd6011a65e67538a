/*
 * Runs a login screen with two forms, a username and password form and a phone number and SMS code
 * form, which the two tabs switch between in showEmailLogin. The username field's text watcher
 * builds a dropdown of email suffixes from the configured list, and onItemSelect completes the
 * address from it. Password submits go through LoginTask and SMS submits go to the sms.login
 * endpoint. Both share one failure path: a revoke-role dialog that calls back into
 * onRevokeRoleConfirm or onRevokeRoleCancel, or a recaptcha retry. Fields like currentLoginType,
 * countryId and smsData carry state between these callbacks, and initView must run before
 * initEvent.
 */
package com.gs.android.accountloginlib.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.model.LoginTask;
import com.gs.android.accountloginlib.tel.TelCaptchaManager;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSDrowdownWindow;
import com.gs.android.base.widget.GSRecycleDropDownWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmailLoginActivity extends BaseActivity implements View.OnClickListener,
        BSRevokeRoleDialog.DeleteRoleConfirmListener, GSDrowdownWindow.ListItemSelectListener {

    /**
     * Minimum gap in milliseconds between two accepted password submits. With lastTime at 10000, a
     * tap at 12000 is ignored because 2000 is not greater than 3000, while a tap at 13001 goes
     * through.
     */
    private static final long DEFAULT_TIME = 3000;//default click interval
    private EditText gsIdEtUsername;
    private ImageView gsIdEtUsernameClear;
    /**
     * Suffix dropdown under the username field. initView sets it to null on one platform, so every
     * later use checks for null first.
     */
    private GSDrowdownWindow gsDrowdownWindow;
    private EditText gsIdEtPwd;
    private View gsIdEtPwdClear;
    /**
     * Time in milliseconds of the last accepted password submit. A value of 0 lets the very next
     * submit pass.
     */
    private long lastTime = 0;
    private LoginTask loginTask;
    private TextView gsIdFindPwd;
    private CaptchaTextView captchaTextView;
    private ImageView gsIdEtUsernameDropdown;

    private List<String> historyAccounts;

    /**
     * Set to 0 by the password failure handler and to 6 by the SMS failure handler, then read by
     * the revoke-role callbacks. Those callbacks report any value other than 0 as the SMS method,
     * with tracking type 8.
     */
    private int currentLoginType = -1;//default -1

    private TextView gsEmailLogin;
    private TextView gsTelLogin;

    private FrameLayout gsEmailFlLogin;
    private FrameLayout gsTelFlLogin;
    private Button mRegistOrBind;

    private EditText mEtTel;
    private EditText mEtCaptcha;
    private LinearLayout mLlTelStuff;
    private TextView mTvTelStuff;
    private GSRecycleDropDownWindow gsTelDrowdownWindow;
    /**
     * Taken from the default country or from a tel dropdown pick. It stays 0 when neither is
     * available, and it is sent as a string when an SMS code is requested.
     */
    private int countryId;
    /**
     * Filled by the SMS code dialog's callback. telLogin reads its smsTicket and sends an empty
     * ticket while this is still null.
     */
    private SmsData smsData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_login"));
        // initView binds captchaTextView, which initEvent then gives a click listener, so swapping
        // these two calls would leave that view null.
        initView();
        initEvent();
        TrackDataApi.pageViewEvent("login_account", "login_account");
    }

    private void initView() {
        gsIdEtUsername = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username"));
        if (GameModel.getCurrentPlatform().is8877PlatForm()) {
            gsIdEtUsername.setHint(ResourceUtil.getStringId(this, "gs_string_input_xm_account"));
        }
        gsDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_dropdown_view"));
        gsIdFindPwd = findViewById(ResourceUtil.getId(mContext, "gs_id_find_pwd"));
        gsIdEtPwd = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd"));
        Button gsIdBtLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_login"));
        Button gsIdBtRegister = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_register"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtLogin);
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(gsIdBtRegister);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUsername);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);
        gsIdEtUsernameClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_clear"));
        gsIdEtUsernameClear.setVisibility(View.GONE);
        gsIdEtUsernameDropdown = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_dropdown"));
        gsIdEtUsernameDropdown.setOnClickListener(this);
        gsIdEtPwdClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd_clear"));
        gsIdEtUsernameClear.setOnClickListener(this);
        gsIdEtPwdClear.setOnClickListener(this);
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setListItemSelectListener(this);
        }

        SimpleDataModel simpleDataModel = new SimpleDataModel(this);
        gsIdEtUsernameDropdown.setVisibility(View.GONE);
        gsIdEtUsernameClear.setImageResource(ResourceUtil.getDrawableId(mContext, "gs_close"));
        gsIdFindPwd.setText(ResourceUtil.getStringId(this, "gs_string_forget_pwd"));

        // Prefills the username that saveAccount stored after the last successful password login.
        // The clear button is shown by hand because the text watcher is only attached later, in
        // initEvent.
        String account = simpleDataModel.getUsername();
        if (!TextUtils.isEmpty(account)) {
            gsIdEtUsername.setText(account);
            gsIdEtUsernameClear.setVisibility(View.VISIBLE);
        }
        if (GameModel.getCurrentPlatform().is9966PlatForm()) {
            // the email suffix dropdown is disabled on this platform
            gsDrowdownWindow = null;
        }

        // Must run before the country block below, because this call is what assigns
        // gsTelDrowdownWindow.
        initLoginMethodView();

        mEtTel = findViewById(ResourceUtil.getId(mContext, "gs_id_et_tel"));
        mEtCaptcha = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtTel);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtCaptcha);
        mLlTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_input_tel_ll"));
        mTvTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));

        // countryListData may be absent. The dropdown only gets data when the country list is
        // non-empty, and the dial prefix label and countryId only change when a default country
        // exists.
        if (GameModel.countryListData != null) {
            if (GameModel.countryListData.getCountryList() != null &&
                    GameModel.countryListData.getCountryList().size() > 0) {
                gsTelDrowdownWindow.setData(GameModel.countryListData.getCountryList());
            }
            if (GameModel.countryListData.getDefaultCountry() != null) {
                mTvTelStuff.setText(GameModel.countryListData.getDefaultCountry().getCountryCodeWithString());
                countryId = GameModel.countryListData.getDefaultCountry().getCountryId();
            }
        }

        // Tapping the prefix area opens or closes the country list; rootClicked and either tab
        // also close it.
        mLlTelStuff.setOnClickListener(v -> {
            if (gsTelDrowdownWindow.getVisibility() == View.VISIBLE) {
                gsTelDrowdownWindow.setVisibility(View.GONE);
            } else {
                gsTelDrowdownWindow.setVisibility(View.VISIBLE);
            }
        });

        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
    }

    private void initLoginMethodView() {
        gsEmailLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email_login"));
        this.gsTelLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_login"));
        this.gsEmailFlLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_fl_email_login"));
        this.gsTelFlLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_fl_tel_login"));
        mRegistOrBind = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_bind"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mRegistOrBind);

        gsTelDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_tel_dropdown_view"));
        // Picking a country hides the list and updates both the shown dial prefix and countryId. A
        // null pick only hides the list.
        gsTelDrowdownWindow.setListItemSelectListener(countryData -> {
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (countryData != null) {
                mTvTelStuff.setText(countryData.getCountryCodeWithString());
                countryId=countryData.getCountryId();
            }
        });

        // Both tabs call showEmailLogin, which tells them apart by comparing the clicked view.
        gsEmailLogin.setOnClickListener(v -> {
            showEmailLogin(v);
        });
        gsTelLogin.setOnClickListener(v -> {
            showEmailLogin(v);
        });
        // Selects the email tab at start, which also fires that tab's tracking events.
        gsEmailLogin.performClick();

        // The SMS form's button records the click as method 2 and starts an SMS login with no
        // recaptcha ticket.
        mRegistOrBind.setOnClickListener(v -> {
            OperationsTrackDataApi.clickEvent("classic_login",
                    "login", OperationsTrackDataApi.createStringHashMap("method", "2"),
                    OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            telLogin(null);
        });
    }

    /**
     * Handles both tabs. The clicked tab gets the dark colour and bold type and its frame is
     * shown, while the other tab is greyed and its frame hidden. Both dropdowns are closed before
     * the tab's tracking events fire, and a view that is neither tab does nothing.
     */
    private void showEmailLogin(View v) {
        int disableColor = ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_9499A0"));
        int ableColor = ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_18191C"));
        if (v.equals(gsEmailLogin)) {
            this.gsTelFlLogin.setVisibility(View.GONE);
            this.gsEmailFlLogin.setVisibility(View.VISIBLE);
            gsTelLogin.setTextColor(disableColor);
            this.gsEmailLogin.setTextColor(ableColor);
            this.gsTelLogin.setTypeface(null, Typeface.NORMAL);
            this.gsEmailLogin.setTypeface(null, Typeface.BOLD);
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.GONE);
            }
            TrackDataApi.chooseAccountType("6");
            OperationsTrackDataApi.chooseAccountType("3");
            OperationsTrackDataApi.pageViewEvent("classic_login",
                    "0", OperationsTrackDataApi.createStringHashMap("method", "1"),
                    OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        } else if (v.equals(gsTelLogin)) {
            this.gsTelFlLogin.setVisibility(View.VISIBLE);
            this.gsEmailFlLogin.setVisibility(View.GONE);
            this.gsEmailLogin.setTextColor(disableColor);
            this.gsTelLogin.setTextColor(ableColor);
            this.gsEmailLogin.setTypeface(null, Typeface.NORMAL);
            this.gsTelLogin.setTypeface(null, Typeface.BOLD);
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.GONE);
            }
            TrackDataApi.chooseAccountType("8");
            OperationsTrackDataApi.chooseAccountType("5");
            OperationsTrackDataApi.pageViewEvent("classic_login",
                    "0", OperationsTrackDataApi.createStringHashMap("method", "2"),
                    OperationsTrackDataApi.TRACK_FROM.LOG_IN);

        }

    }

    private void initEvent() {
        // Candidate list shared by the watcher below; it is cleared and rebuilt on each non-empty
        // username change.
        List<String> mailSuffix = new ArrayList<>();//normal whitelist
        gsIdEtUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME next action hides the clear button and the suffix list. Returning false
                // leaves the action unconsumed, so the default focus move still happens.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    if (gsDrowdownWindow != null) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    }

                }
                return false;
            }
        });

        gsIdEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = gsIdEtUsername.getText().toString();
                // Every username edit empties the password, including edits made by onItemSelect
                // and by the clear button.
                gsIdEtPwd.setText("");
                if (data.length() > 0) {
                    mailSuffix.clear();
                    String pre = "";
                    String sub = "";
                    // Splits at the first '@': for "bob@gm", pre is "bob" and sub is "@gm".
                    // Because sub starts with '@', only configured entries containing it as a
                    // substring are kept, so "@gmail.com" matches and "@yahoo.com" does not.
                    if (data.contains("@")) {
                        pre = data.substring(0, data.indexOf("@"));
                        sub = data.substring(data.indexOf("@"));
                        if (GameModel.sdkConfig != null) {
                            for (String s1 : GameModel.sdkConfig.getConfigEmailList()) {
                                if (s1.contains(sub)) {
                                    mailSuffix.add(s1);
                                }
                            }
                        }
                    } else {
                        pre = data;
                    }
                    // Only the label passed to the dropdown is shortened: a prefix like
                    // "abcdefghij" is shown as "abcdefgh...", while the field keeps the full text.
                    if (pre.length() > 8) {
                        // shorten a long prefix for display in the dropdown
                        pre = pre.substring(0, 8) + "...";
                    }

                    if (mailSuffix.size() == 0 && data.contains("@")) {
                        //used already and whitelist empty
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setVisibility(View.GONE);
                        }
                    } else if (mailSuffix.size() == 0 && !data.contains("@")) {
                        //whitelist init
                        if (GameModel.sdkConfig != null) {
                            mailSuffix.addAll(GameModel.sdkConfig.getConfigEmailList());
                        }
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setData(pre, mailSuffix);
                            gsDrowdownWindow.setVisibility(View.VISIBLE);
                        }
                    } else if (mailSuffix.size() == 1 && mailSuffix.get(0).equals(sub)) {
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setVisibility(View.GONE);
                        }
                    } else {
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setData(pre, mailSuffix);
                            gsDrowdownWindow.setVisibility(View.VISIBLE);
                        }
                    }
                    // The clear button follows only whether the field has text, whatever the
                    // dropdown branch did.
                    gsIdEtUsernameClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    if (gsDrowdownWindow != null) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        gsIdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown exactly while the password field holds at least one
                // character.
                String data = gsIdEtPwd.getText().length() > 0 ? gsIdEtPwd.getText().toString() : "";
                if (data.length() > 0) {
                    gsIdEtPwdClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtPwdClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The captcha view requests an SMS code for the number typed so far.
        captchaTextView.setOnClickListener(v -> sendCaptcha());
    }

    /**
     * Closes both dropdowns. Like back, register, forgetPwd and loginSubmit(View), it has the
     * public void (View) form that an android:onClick layout attribute needs.
     */
    public void rootClicked(View v) {
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
        if (gsTelDrowdownWindow != null) {
            gsTelDrowdownWindow.setVisibility(View.GONE);
        }
    }

    public void back(View v) {
        TrackDataApi.clickEvent("login_account", "return");
        finish();
        
    }

    /**
     * Tracks the same return click as back does, but after the default back handling rather than
     * before finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TrackDataApi.clickEvent("login_account", "return");
    }

    public void register(android.view.View v) {
        // Navigation goes through the router by path. Any Throwable is printed and swallowed, so a
        // failed route just leaves this screen open.
        try {
            TrackDataApi.clickEvent("login_account", "register");
            OperationsTrackDataApi.clickEventWithLogin("classic_login", "register");
            Router.getInstance().build("/emailRegistration/EmailRegistrationActivity").navigation();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void forgetPwd(View v) {
        try {
            TrackDataApi.clickEvent("login_account", "pwd");
            OperationsTrackDataApi.clickEventWithLogin("classic_login", "forget_pwd");
            Router.getInstance().build("/forgetPwd/ForgetPwdActivity").navigation();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Records the click as method 1 and submits with no recaptcha ticket.
     */
    public void loginSubmit(final View v) {
        OperationsTrackDataApi.clickEvent("classic_login",
                "login", OperationsTrackDataApi.createStringHashMap("method", "1"),
                OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        loginSubmit(v, null);
    }

    /**
     * The gap check runs before any validation, and lastTime is set even when the submit is then
     * rejected for an empty field. The recaptcha retry clears lastTime to pass this check.
     */
    public void loginSubmit(final View v, String ticket) {
        long currentTime= System.currentTimeMillis();
        if (currentTime - lastTime > DEFAULT_TIME) {
            lastTime = currentTime;
        } else {
            return;
        }
        final String username = gsIdEtUsername.getText().toString();
        final String password = gsIdEtPwd.getText().toString();
        if (TextUtils.isEmpty(username)) {
            // The empty-username message comes from the current platform object, so its text
            // differs per platform.
            ToastUtils.showToast(GameModel.getCurrentPlatform().getLoginTip(this));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }

        // LoginTask sends username, password and the optional ticket, and the callback below
        // handles the reply on this activity.
        new LoginTask().execute(username, password, ticket, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A reply without a uid is treated as a data error and tracked with code 30000 and
                // a toast.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", "1", "result", "2",
                                    "code", String.valueOf(30000),
                                    "message", "data_error"));
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("6", false, 30000, "data_error");
                } else {
                    // On success, loginType 0 marks a password login. Only the username is stored
                    // for prefill, the user is saved, and AgreementTask.check takes over from
                    // there.
                    user.setLoginType(0);
                    user.setLoginFrom("classic_login");
                    saveAccount(EmailLoginActivity.this, username, "");
                    TrackDataApi.loginResult("6", true, 0, "");
                    UserModel.getInstance().saveUser(user);
                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", "1", "result", "1"));
                    AgreementTask.check(EmailLoginActivity.this, false, false);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // Recorded here because the revoke-role callbacks run later, through this activity
                // as listener, and need to know this was a password login.
                currentLoginType = 0;
                CollectionApi.login(false, currentLoginType, false, code, message);
                // Code 800011 with both uid and access_key opens the revoke-role dialog, whose
                // confirm and cancel come back to onRevokeRoleConfirm and onRevokeRoleCancel.
                // id_token is optional and falls back to an empty string when it is absent or not
                // a String.
                if (code == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    String uid = (String) data.get("uid");
                    String accessKey = (String) data.get("access_key");
                    String idToken = data.get("id_token") instanceof String ? (String) data.get("id_token") : "";
                    // Skips showing the dialog over an activity that is already closing.
                    if (isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(EmailLoginActivity.this, true, uid, accessKey, idToken);
                    bsRevokeRoleDialog.setConfirmListener(EmailLoginActivity.this);
                    bsRevokeRoleDialog.show();
                } else if (code == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(final String ticket) {
                            lastTime = 0;
                            loginSubmit(v, ticket);
                        }

                        @Override
                        public void onFail() {
                            TrackDataApi.loginResult("6", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("classic_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap("method", "1",
                                            "result", "2", "code", String.valueOf(11000)));
                        }

                    });
                } else {
                    // Any other failure is tracked with the server's code and message, and that
                    // message is shown as a toast.
                    TrackDataApi.loginResult("6", false, code, message);
                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", "1", "result", "2", "code", String.valueOf(code), "message", message));
                    ToastUtils.showToast(message);
                }
            }
        });

    }

    //delete role confirm
    @Override
    public void onRevokeRoleConfirm(String uid, final String accessKey, String idToken) {
        // Posts uid and accessKey from the dialog to restore.account. On success the returned user
        // gets the login type recorded by the failed attempt, plus the dialog's accessKey and
        // idToken, before it is saved.
        SimpleHttpCallback<User> callback = new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // An empty reply is reported with code 30000 under the tracking type that matches
                // currentLoginType.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2",
                                    "result", "2",
                                    "code", String.valueOf(30000),
                                    "message", "data_error"));
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 30000, "restore_user_data_error");
                } else {
                    user.setLoginType(currentLoginType);
                    user.setLoginFrom("classic_login");
                    TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", true, 0, "");
                    user.setAccessKey(accessKey);
                    user.setIdToken(idToken);
                    UserModel.getInstance().saveUser(user);
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(EmailLoginActivity.this, "gs_string_revoke_account_success")));
                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2", "result", "1"));
                    // finishAll runs before the welcome route is opened; a routing failure is
                    // printed and ignored.
                    finishAll();
                    try {
                        Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // Tracking uses the fixed code 11001 for the login result but the server's own
                // code for the operations event.
                TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 11001, "");
                OperationsTrackDataApi.apiEvent("classic_login",
                        "finish", OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2", "result", "2", "code", String.valueOf(code), "message", message));
                ToastUtils.showToast(message);
            }
        };
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", accessKey)
                .newParam("uid", uid)
                .build();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", params, callback);
    }

    //delete role cancel
    @Override
    public void onRevokeRoleCancel() {
        // Cancel only tracks: code 11002 for the login result, and -1 with revoke_role_cancel for
        // the operations event.
        TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 11002, "");
        OperationsTrackDataApi.apiEvent("classic_login",
                "finish", OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2", "result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
    }

    @Override
    public void onClick(View v) {
        if (v.equals(gsIdEtUsernameClear)) {
            // Emptying the username fires the text watcher, which also clears the password and
            // hides the clear button and the list.
            gsIdEtUsername.setText("");
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.GONE);
            }
        } else if (v.equals(gsIdEtPwdClear)) {
            gsIdEtPwd.setText("");
            gsIdEtPwdClear.setVisibility(View.GONE);
        } else if (v.equals(gsIdEtUsernameDropdown)) {
            // The dropdown is made visible even when historyAccounts is null or empty, and in that
            // case it keeps whatever data it last had.
            if (historyAccounts != null && historyAccounts.size() > 0) {
                if (gsDrowdownWindow != null) {
                    gsDrowdownWindow.setData("", historyAccounts);
                }
            }
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemSelect(String select) {
        String data = gsIdEtUsername.getText().toString();
        if (data.contains("@")) {
            String perfix = data.substring(0, data.indexOf("@"));
            gsIdEtUsername.setText(perfix + select);
        } else {
            gsIdEtUsername.setText(data + select);
        }
        // Moves the cursor to the end. The setText above has already re-run the text watcher,
        // which cleared the password and recomputed the list before the list is hidden here.
        gsIdEtUsername.setSelection(gsIdEtUsername.getText().toString().length());
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
    }

    //Save account
    public void saveAccount(Context mContext, String account, String password) {
        // Stores only the account through SimpleDataModel, and initView reads it back as the
        // prefill.
        SimpleDataModel simpleDataModel = new SimpleDataModel(mContext);
        simpleDataModel.saveUsername(account);
    }

    private void sendCaptcha() {
        String tel = mEtTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }

        // The dialog gets the number, the flag 0 and countryId as a string. Its callback keeps the
        // SmsData whose ticket telLogin sends later.
        TelCaptchaManager.showTelCaptchaCodeDialog(0, this, captchaTextView, tel, String.valueOf(countryId),
                data -> smsData = data);
    }

    private void telLogin(String ticket) {
        // Sends sms_ticket and sms_code to sms.login, adding ticket after a recaptcha and
        // third_payment_voucher when sign data exists. There is no click-gap check here, so a
        // recaptcha success simply calls this again with the ticket.
        if (TextUtils.isEmpty(mEtTel.getText().toString())) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }

        final String captcha = mEtCaptcha.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
            return;
        }

        // The ticket is empty until the captcha dialog has delivered SmsData.
        String smsTicket = smsData != null ? smsData.smsTicket : "";

        Map<String, String> params = new HashMap<>();
        params.put("sms_ticket", smsTicket);
        params.put("sms_code", captcha);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }

        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }

        SimpleHttpCallback<User> callback = new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2", "code", String.valueOf(30000),
                                    "message", "data_error"));
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("8", false, 30000, "data_error");
                } else {
                    // loginType 6 marks an SMS login, matching the currentLoginType the failure
                    // handler sets.
                    user.setLoginType(6);
                    user.setLoginFrom("classic_login");
                    TrackDataApi.loginResult("8", true, 0, "");
                    UserModel.getInstance().saveUser(user);

                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "1"));
                    AgreementTask.check(EmailLoginActivity.this, false, false);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // Lets the revoke-role callbacks report this attempt as method 2 with tracking
                // type 8.
                currentLoginType = 6;
                CollectionApi.login(false, currentLoginType, false, code, message);
                if (code == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    String uid = (String) data.get("uid");
                    String accessKey = (String) data.get("access_key");
                    String idToken = data.get("id_token") instanceof String ? (String) data.get("id_token") : "";
                    if (isFinishing()) {
                        return;
                    }
                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(EmailLoginActivity.this, true, uid, accessKey, idToken);
                    bsRevokeRoleDialog.setConfirmListener(EmailLoginActivity.this);
                    bsRevokeRoleDialog.show();
                } else if (code == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(final String ticket) {
                            telLogin(ticket);
                        }

                        @Override
                        public void onFail() {
                            TrackDataApi.loginResult("8", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("classic_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap("method", "2",
                                            "result", "2", "code", String.valueOf(11000)));
                        }

                    });
                } else {
                    TrackDataApi.loginResult("8", false, code, message);
                    OperationsTrackDataApi.apiEvent("classic_login",
                            "finish", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2", "code", String.valueOf(code), "message", message));
                    ToastUtils.showToast(message);
                }
            }
        };

        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.login", params, callback);
    }
}
