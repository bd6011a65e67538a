/*
 * Drives a login screen that takes either an email address or a digits-only phone number in one
 * field and submits it with the password through LoginTask. A text watcher on the username
 * classifies each edit and flips currentAccountType between 0 and 1. It also runs the
 * AnimatorManager transition that shows or hides the country-code row, and fills or hides the
 * email-suffix dropdown from the configured suffix list. The country code and countryId come first
 * from GameModel's default country, then from the last saved phone login, and later from the
 * country dropdown. loginSubmit debounces taps and checks the fields and the agreement. On the
 * server reply it saves the account and user, opens BSRevokeRoleDialog, retries through recaptcha
 * with a ticket, or shows the error.
 */
package com.gs.android.accountloginlib.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.AnimatorManager;
import com.gs.android.accountloginlib.model.LoginTask;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.GSDrowdownWindow;
import com.gs.android.base.widget.GSRecycleDropDownWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Handles the two clear buttons through onClick and receives email-suffix picks from
 * gsDrowdownWindow through onItemSelect.
 */
public class EmailLoginActivityV2 extends BaseLoginActivityV2 implements View.OnClickListener, GSDrowdownWindow.ListItemSelectListener {

    private TextView mTvTelStuff;
    private ImageView gsIdEtUsernameClear;
    private View gsIdEtPwdClear;
    private EditText gsIdEtUsername;
    private EditText gsIdEtPwd;
    private GSDrowdownWindow gsDrowdownWindow;
    private GSRecycleDropDownWindow gsTelDrowdownWindow;
    private int countryId; // 当前登录的国家id，保存到本地成功登录的账号下次可以直接用
    private AnimatorManager animatorManager;
    private int currentAccountType = 0; // 当前账号类型，根据输入的是邮箱或者数字判断(0:邮箱/1:手机号)
    /**
     * Time in milliseconds of the last submit that passed the DEFAULT_TIME guard in loginSubmit;
     * setting it to 0 lets the next call through at once.
     */
    private long lastTime = 0L;
    private static final long DEFAULT_TIME = 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_login_v2"));
        initParentView(true);
        // initView must run before initEvent, so the last account name restored in initView is set
        // before the username watcher exists and does not clear the password, open a dropdown or
        // start an animation.
        initView();
        initEvent();
        OperationsTrackDataApi.pageViewEventWithLogin("login_v2", "0");
    }

    private void initView() {
        gsIdEtUsername = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username"));
        gsIdEtPwd = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd"));
        gsDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_dropdown_view"));

        ImageView imgAccount = findViewById(ResourceUtil.getId(mContext, "gs_id_et_email_icon"));
        LinearLayout llTel = findViewById(ResourceUtil.getId(mContext, "gs_id_input_tel_ll"));
        Button btnLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_login"));
        Button btnRegister = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_register"));
        mTvTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));
        //根据自适应配置更新样式
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnLogin);
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(btnRegister);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUsername);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);

        gsIdEtUsernameClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_clear"));
        // Starts hidden; it becomes visible only when a saved account name is restored below or
        // the username watcher sees text.
        gsIdEtUsernameClear.setVisibility(View.GONE);
        gsIdEtPwdClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd_clear"));

        gsIdEtUsernameClear.setOnClickListener(this);
        gsIdEtPwdClear.setOnClickListener(this);

        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setListItemSelectListener(this);
        }

        gsTelDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_tel_dropdown_view"));
        // Picking a country hides the list and updates both the shown code and countryId; a null
        // pick only hides the list and keeps the previous country.
        gsTelDrowdownWindow.setListItemSelectListener(data -> {
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (null != data) {
                mTvTelStuff.setText(data.getCountryCodeWithString());
                countryId = data.getCountryId();
            }
        });

        // 初始化手机号归属地数据
        if (GameModel.countryListData != null) {
            // The country list is handed to the dropdown only when it has at least one entry, so
            // an empty list leaves the dropdown without data.
            if (GameModel.countryListData.getCountryList() != null && GameModel.countryListData.getCountryList().size() > 0) {
                gsTelDrowdownWindow.setData(GameModel.countryListData.getCountryList());
            }
            // The default country sets the first code and countryId; a saved phone login below can
            // override both.
            if (GameModel.countryListData.getDefaultCountry() != null) {
                mTvTelStuff.setText(GameModel.countryListData.getDefaultCountry().getCountryCodeWithString());
                countryId = GameModel.countryListData.getDefaultCountry().getCountryId();
            }
        }

        // The country-code row works as a toggle: each tap flips the country dropdown between
        // visible and gone.
        llTel.setOnClickListener(v -> {
            if (gsTelDrowdownWindow.getVisibility() == View.VISIBLE) {
                gsTelDrowdownWindow.setVisibility(View.GONE);
            } else {
                gsTelDrowdownWindow.setVisibility(View.VISIBLE);
            }
        });

        // Built before the saved login is restored, because the phone branch below needs
        // emailAnimationCompleteImmediately to put the layout straight into the phone state.
        animatorManager = new AnimatorManager(llTel, imgAccount, gsIdEtUsername);

        // get last username
        SimpleDataModel spDataModel = new SimpleDataModel(this);
        String accountName;
        // Only the saved value "key_tel_type" restores a phone login; any other value, including
        // none, restores the saved email username and type 0.
        if ("key_tel_type".equals(spDataModel.getLastLoginTypeV2())) {
            accountName = spDataModel.getTelUserName();
            currentAccountType = 1;
            // If the stored country id is missing or not a number, parseInt throws, the error is
            // dropped, and countryId keeps the default country's id set above.
            try {
                countryId = Integer.parseInt(spDataModel.getLastLogInCountryId());
            } catch (Exception e) {
                // ignore
            }
            mTvTelStuff.setText(spDataModel.getLastLogInCountryName());
            animatorManager.emailAnimationCompleteImmediately(this);
        } else {
            accountName = spDataModel.getUsername();
            currentAccountType = 0;
        }

        // An empty saved name leaves the field empty and the clear button hidden.
        if (!TextUtils.isEmpty(accountName)) {
            gsIdEtUsername.setText(accountName);
            gsIdEtUsernameClear.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A cancelled login is reported only when openLoginMenuWithFromLoginType returns true; the
     * close click is tracked and the activity finishes in every case.
     */
    public void back(View view) {
        if (openLoginMenuWithFromLoginType()) {
            //取消登录，非静默登录时先登出
            if (!GameModel.isSilentLogin()) {
                new LogoutTask().logout();
            }
            // Reports the cancel through the login-failed callback with code 1 and the localized
            // cancel message.
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }

        TrackDataApi.clickEvent("login_v2", "close");
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then back(null) does the same cancel reporting and
        // tracking as the close button.
        super.onBackPressed();
        back(null);
    }

    public void register(View view) {
        // Any Throwable from routing or tracking is printed and swallowed, so a failed navigation
        // leaves the user on this screen.
        try {
            Router.getInstance().build("/emailRegistration/EmailRegistrationActivity").withBoolean("from_loin_v2_menu", true).navigation();
            OperationsTrackDataApi.clickEventWithLogin("login_v2", "register");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void forgetPwd(View view) {
        try {
            Router.getInstance().build("/forgetPwd/ForgetPwdSelectFindActivity").navigation();
            OperationsTrackDataApi.clickEventWithLogin("login_v2", "forget_pwd");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the root closes whichever dropdown is open; both fields are null-checked.
     */
    public void rootClicked(View view) {
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
        if (gsTelDrowdownWindow != null) {
            gsTelDrowdownWindow.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // Shared by every run of the username watcher below; it is cleared at the start of each
        // email-path run and then refilled with matches or with the whole configured list.
        final List<String> emailSuffixList = new ArrayList<>();

        // Moving to the next field with the IME hides the username clear button and both
        // dropdowns.
        gsIdEtUsername.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                gsIdEtUsernameClear.setVisibility(View.GONE);
                if (gsDrowdownWindow != null) {
                    gsDrowdownWindow.setVisibility(View.GONE);
                }
                if (gsTelDrowdownWindow != null) {
                    gsTelDrowdownWindow.setVisibility(View.GONE);
                }
            }
            // Returning false lets the system still carry out its default handling of the action.
            return false;
        });
        gsIdEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etContent = gsIdEtUsername.getText().toString();
                // Every change of the username, typing or setText alike, empties the password
                // field, which in turn fires the password watcher and hides its clear button.
                gsIdEtPwd.setText("");
                if (etContent.length() > 0) {
                    // Only a string made entirely of digits counts as a phone number; one letter,
                    // "@" or "+" sends it down the email path.
                    boolean isNumber = isNumeric(s.toString());
                    if (isNumber) {
                        //手机号
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setVisibility(View.GONE);
                        }
                        // The animation runs only on a real switch from email to phone, so typing
                        // more digits does not restart it.
                        if (currentAccountType == 0) {
                            animatorManager.telAnimation(EmailLoginActivityV2.this);
                        }
                        currentAccountType = 1;
                    } else {
                        //邮箱
                        if (currentAccountType == 1) {
                            animatorManager.emailAnimation(EmailLoginActivityV2.this);
                        }
                        currentAccountType = 0;
                        if (gsTelDrowdownWindow != null) {
                            gsTelDrowdownWindow.setVisibility(View.GONE);
                        }
                        emailSuffixList.clear();
                        String emailPrefix = etContent;
                        String emailSuffix = "";
                        // Only the first "@" splits the text, so "a@b@c" has prefix "a" and suffix
                        // "@b@c".
                        if (etContent.contains("@")) {
                            //当前已经带后缀
                            emailPrefix = etContent.substring(0, etContent.indexOf("@"));
                            emailSuffix = etContent.substring(etContent.indexOf("@"));
                            // Keeps each configured suffix that contains the typed suffix; typing
                            // "abc@gm" against "@gmail.com" and "@yahoo.com" keeps just
                            // "@gmail.com". With no sdkConfig nothing is kept and the dropdown is
                            // hidden below.
                            if (GameModel.sdkConfig != null) {
                                List<String> tempList = GameModel.sdkConfig.getConfigEmailList();
                                for (String str : tempList) {
                                    if (str.contains(emailSuffix)) {
                                        emailSuffixList.add(str);
                                    }
                                }
                            }
                        }
                        //前缀长度只显示8位
                        if (emailPrefix.length() > 8) {
                            // Shortens only the label sent to the dropdown, never the field text:
                            // "abcdefghijk" shows as "abcdefgh...".
                            emailPrefix = emailPrefix.substring(0, 8) + "...";
                        }
                        String finalEmailPrefix = emailPrefix;
                        // The four branches act on the match list: no match after an "@" hides the
                        // list, no "@" shows every suffix, a single match equal to the typed
                        // suffix hides it, and any other case shows the matches.
                        if (emailSuffixList.size() == 0 && etContent.contains("@")) {
                            //当前已经带后缀，且不在列表中
                            if (gsDrowdownWindow != null) {
                                gsDrowdownWindow.setVisibility(View.GONE);
                            }
                        } else if (emailSuffixList.size() == 0 && !etContent.contains("@")) {
                            //当前无后缀，显示全部后缀
                            if (GameModel.sdkConfig != null) {
                                emailSuffixList.addAll(GameModel.sdkConfig.getConfigEmailList());
                            }
                            if (gsDrowdownWindow != null) {
                                gsDrowdownWindow.setData(finalEmailPrefix, emailSuffixList);
                                gsDrowdownWindow.setVisibility(View.VISIBLE);
                            }
                        } else if (emailSuffixList.size() == 1 && emailSuffixList.get(0).equals(emailSuffix)) {
                            //仅列表中仅有一个后缀，且当前后缀已选中
                            if (gsDrowdownWindow != null) {
                                gsDrowdownWindow.setVisibility(View.GONE);
                            }
                        } else {
                            //其他信息
                            if (gsDrowdownWindow != null) {
                                gsDrowdownWindow.setData(finalEmailPrefix, emailSuffixList);
                                gsDrowdownWindow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Any non-empty text, phone or email, shows the username clear button.
                    gsIdEtUsernameClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    if (gsDrowdownWindow != null) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    }
                    if (gsTelDrowdownWindow != null) {
                        gsTelDrowdownWindow.setVisibility(View.GONE);
                    }
                    // Emptying the field always falls back to email type and runs the reverse
                    // animation when the phone layout was showing.
                    if (currentAccountType == 1) {
                        animatorManager.emailAnimation(EmailLoginActivityV2.this);
                    }
                    currentAccountType = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

        gsIdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password clear button tracks the field: visible with any text, gone when
                // empty.
                if (gsIdEtPwd.getText().length() > 0) {
                    gsIdEtPwdClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtPwdClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

    }

    private boolean isNumeric(String str) {
        // Without flags, \d matches only ASCII 0-9, so "138 0000" with a space or "+86138..." does
        // not count as a phone number.
        Pattern pattern = Pattern.compile("^\\d+$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onClick(View v) {
        // Setting empty text fires the username watcher's empty branch, which also hides the clear
        // button and returns the type to email.
        if (v.equals(gsIdEtUsernameClear)) {
            gsIdEtUsername.setText("");
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.GONE);
            }
            if (gsTelDrowdownWindow != null) {
                gsTelDrowdownWindow.setVisibility(View.GONE);
            }
        } else if (v.equals(gsIdEtPwdClear)) {
            // Emptying the password also fires its watcher, which hides the clear button.
            gsIdEtPwd.setText("");
            gsIdEtPwdClear.setVisibility(View.GONE);
        }
    }

    public void loginSubmit(final View view) {
        // Tracks the tap with checked_agreement "2" when the agreement is unchecked and "1" when
        // checked, before any debounce or checks, then submits with no recaptcha ticket.
        OperationsTrackDataApi.clickEvent("login_v2", "login",
                OperationsTrackDataApi.createStringHashMap(
                        "checked_agreement",
                        isAgreementUnChecked() ? "2" : "1"),
                OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        loginSubmit(view, null);
    }

    public void loginSubmit(final View view, String ticket) {
        // Calls within DEFAULT_TIME of the last accepted one are dropped: with lastTime 5000, a
        // call at 5600 is ignored because 600 is not over 1000, while one at 6001 passes.
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime > DEFAULT_TIME) {
            // The time is stamped before the field checks, so even a submit rejected for an empty
            // field blocks another one for a second.
            lastTime = curTime;
            final String username = gsIdEtUsername.getText().toString();
            final String pwd = gsIdEtPwd.getText().toString();
            if (TextUtils.isEmpty(username)) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_login_username_hit_v2")));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
                return;
            }
            // With the agreement unchecked, the submit stops here and the dialog's accept callback
            // resets lastTime so the same submit, with the same ticket, can pass the guard again.
            if (isAgreementUnChecked()) {
                showAgreementDialog(() -> {
                    lastTime = 0;
                    loginSubmit(view, ticket);
                }, "3");
                return;
            }
            // Sends the type and countryId as they stand when the tap is handled; the ticket is
            // null on the first try and carries the recaptcha result on a retry.
            new LoginTask().execute(username, pwd, ticket, currentAccountType, countryId, new SimpleHttpCallback<User>(User.class, this, true) {
                @Override
                public void onRequestSuccess(User data) {
                    // A reply with no User or an empty uid counts as failure, with a generic error
                    // toast and a tracked failure carrying 30000 and "data_error".
                    if (data != null && !TextUtils.isEmpty(data.getUid())) {
                        data.setLoginType(0);
                        data.setLoginFrom("login_v2");
                        // Stores the username under the current account type; the password
                        // argument passed here is empty.
                        saveAccount(EmailLoginActivityV2.this, username, "");
                        TrackDataApi.loginResult("6", true, 0, "");
                        OperationsTrackDataApi.apiEvent("login_v2", "finish",
                                OperationsTrackDataApi.createStringHashMap(
                                        "result",
                                        "1"));
                        UserModel.getInstance().saveUser(data);

                        // The user is saved before AgreementTask.check runs, so that step starts
                        // after the login data is stored.
                        AgreementTask.check(EmailLoginActivityV2.this, false, false);
                    } else {
                        ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                        TrackDataApi.loginResult("6", false, 30000, "data_error");
                        OperationsTrackDataApi.apiEvent("login_v2", "finish",
                                OperationsTrackDataApi.createStringHashMap(
                                        "result",
                                        "2",
                                        "code",
                                        String.valueOf(30000),
                                        "message",
                                        "data_error"));
                    }
                }

                @Override
                public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> data) {
                    // The inherited currentLoginType is reset to 0 before the failure is passed to
                    // CollectionApi.
                    currentLoginType = 0;
                    CollectionApi.login(false, currentLoginType, false, errorCode, errorMsg);
                    //角色已禁用
                    if (errorCode == 800011
                            && data != null
                            && data.containsKey("uid")
                            && data.containsKey("access_key")) {
                        // Both values are cast straight to String once the keys exist; a value of
                        // another type would throw here.
                        String uid = (String) data.get("uid");
                        String access_key = (String) data.get("access_key");
                        // id_token is optional: anything that is not a String, including a missing
                        // key, becomes an empty string.
                        String idToken = (data.get("id_token") instanceof String) ? (String) data.get("id_token") : "";
                        // Stops before building the dialog if the activity is already finishing,
                        // since there is no live window to show it on.
                        if (isFinishing()) {
                            return;
                        }
                        BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(EmailLoginActivityV2.this, true, uid, access_key, idToken);
                        dialog.setConfirmListener(EmailLoginActivityV2.this);
                        dialog.show();
                    } else if (errorCode == 200007 && data != null) {
                        // Error 200007 with reply data goes to the recaptcha flow; onSuccess runs
                        // the login again with the returned ticket.
                        RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                            @Override
                            public void onSuccess(String ticket) {
                                // Retries the same login with the recaptcha ticket, past the
                                // 1000 ms guard that the first submit has just stamped.
                                lastTime = 0;
                                loginSubmit(view, ticket);
                            }

                            @Override
                            public void onFail() {
                                TrackDataApi.loginResult("6", false, 11000, "");
                                OperationsTrackDataApi.apiEvent("login_v2", "finish",
                                        OperationsTrackDataApi.createStringHashMap(
                                                "result",
                                                "2",
                                                "code",
                                                String.valueOf(11000)));
                            }
                        });
                    } else {
                        // Every other error is tracked with the server code and message and shown
                        // as a toast.
                        TrackDataApi.loginResult("6", false, errorCode, errorMsg);
                        OperationsTrackDataApi.apiEvent("login_v2", "finish",
                                OperationsTrackDataApi.createStringHashMap(
                                        "result",
                                        "2",
                                        "code",
                                        String.valueOf(errorCode),
                                        "message",
                                        errorMsg));
                        ToastUtils.showToast(errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Phone logins store the number, countryId and the shown country-code text, which is read back
     * in initView as the country name; email logins store only the username. Each records its type
     * key for the next restore.
     */
    public void saveAccount(Context context, String username, String pwd) {
        SimpleDataModel dataModel = new SimpleDataModel(context);
        if (currentAccountType == 1) {
            dataModel.saveTelUserName(username);
            dataModel.saveLastLogInCountryId(String.valueOf(countryId));
            dataModel.saveLastLogInCountryName(mTvTelStuff.getText().toString());
            dataModel.saveLastLoginTypeV2("key_tel_type");
        } else {
            dataModel.saveUsername(username);
            dataModel.saveLastLoginTypeV2("key_email_type");
        }

    }

    @Override
    public void onItemSelect(String item) {
        String etContent = gsIdEtUsername.getText().toString();
        if (etContent.contains("@")) {
            String prefix = etContent.substring(0, etContent.indexOf("@"));
            // This setText fires the username watcher again, which clears the password and
            // recomputes the dropdown before it is hidden below.
            gsIdEtUsername.setText(prefix + item);
        } else {
            gsIdEtUsername.setText(etContent + item);
        }
        // Puts the cursor at the end of the completed address.
        gsIdEtUsername.setSelection(gsIdEtUsername.getText().toString().length());
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isPassiveKill comes from the base class; a cancelled login is reported here only when
        // that flag and openLoginMenuWithFromLoginType are both true.
        if (isPassiveKill && openLoginMenuWithFromLoginType()) {
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        // Releases the inherited touristLoginHelper when one exists.
        if (touristLoginHelper != null) {
            touristLoginHelper.onDestroy();
        }
    }
}
