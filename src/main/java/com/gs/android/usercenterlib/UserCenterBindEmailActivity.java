/*
 * Lets a logged-in guest account upgrade by binding an email and password. The username field
 * offers completions from the SDK's configured email list in a dropdown, and the submit handler
 * sends the email, the password and the current user's access key in a PlatformBindTask. On
 * success the returned user replaces the stored one and the cached guest access key is removed.
 * The success page then opens with the from_game, from_user_center, from_pay and payInfo extras
 * this page received. Register and forgot-password route to other flows, while onClick and
 * onItemSelect drive the clear buttons and the dropdown.
 */
package com.gs.android.usercenterlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.GSDrowdownWindow;
import com.gs.android.usercenterlib.model.PlatformBindTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 绑定邮箱页面
 */
public class UserCenterBindEmailActivity extends BaseActivity implements View.OnClickListener, GSDrowdownWindow.ListItemSelectListener {

    private EditText gsIdEtUsername;
    private GSDrowdownWindow gsDrowdownWindow;
    private TextView gsIdFindPwd;
    private EditText gsIdEtPwd;
    private ImageView gsIdEtUsernameClear;
    private View gsIdEtPwdClear;
    private ImageView gsIdEtUsernameDropdown;
    private List<String> historyAccounts; // 下拉箭头历史账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_bind_email"));
        // initView must run before initEvent, because the listeners registered there use the views
        // it looks up.
        initView();
        initEvent();

        // 页面曝光埋点
        OperationsTrackDataApi.pageViewEvent("bind_mail", "0");
    }

    private void initView() {
        gsIdEtUsername = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_et_username"));
        gsDrowdownWindow = (GSDrowdownWindow) findViewById(ResourceUtil.getId(mContext, "gs_id_gs_dropdown_view"));
        gsIdFindPwd = findViewById(ResourceUtil.getId(mContext, "gs_id_find_pwd"));
        gsIdEtPwd = (EditText) findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd"));
        gsIdEtUsernameClear = (ImageView) findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_clear"));
        // The clear button starts hidden, and the username watcher shows it once any text is
        // entered.
        gsIdEtUsernameClear.setVisibility(View.GONE);
        gsIdEtUsernameDropdown = (ImageView) findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_dropdown"));
        gsIdEtUsernameDropdown.setOnClickListener(this);
        gsIdEtPwdClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd_clear"));
        Button gsIdBtLogin = (Button) findViewById(ResourceUtil.getId(mContext, "gs_id_bt_login"));
        Button gsIdBtRegister = (Button) findViewById(ResourceUtil.getId(mContext, "gs_id_bt_register"));

        //根据feature flags修改页面样式
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtLogin);
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(gsIdBtRegister);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUsername);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);

        gsIdEtUsernameClear.setOnClickListener(this);
        gsIdEtPwdClear.setOnClickListener(this);
        gsDrowdownWindow.setListItemSelectListener(this);

        // The dropdown arrow is hidden from the start, so the dropdown is normally opened by
        // typing in the username field rather than by the arrow.
        gsIdEtUsernameDropdown.setVisibility(View.GONE);
        gsIdEtUsernameClear.setImageResource(ResourceUtil.getDrawableId(mContext, "gs_close"));
        gsIdFindPwd.setText(ResourceUtil.getStringId(this, "gs_string_forget_pwd"));
    }

    private void initEvent() {
        // Suggestion list kept by the username watcher. The anonymous listener captures it, and it
        // is cleared and refilled on each non-empty edit.
        final List<String> emailSuffixList = new ArrayList<>();
        //点击键盘“下一步”时隐藏清除按钮和下拉框
        gsIdEtUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Next action the clear button and the suggestions are hidden.
                // Returning false keeps the default handling of the action, such as moving focus
                // to the next field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    gsDrowdownWindow.setVisibility(View.GONE);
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
                String accountStr = gsIdEtUsername.getText().toString();
                // Any change to the account text wipes the password, so a password entered for a
                // previous email is not kept after the email changes.
                gsIdEtPwd.setText("");

                if (accountStr.length() > 0) {
                    emailSuffixList.clear();
                    String emailPrefix = accountStr;
                    String emailSuffix = "";
                    // The text is split at the first '@', and the suffix keeps the '@'. For
                    // 'tom@gm' the prefix is 'tom' and the suffix is '@gm', and each configured
                    // entry containing '@gm' becomes a suggestion.
                    if (accountStr.contains("@")) {
                        emailPrefix = accountStr.substring(0, accountStr.indexOf("@"));
                        emailSuffix = accountStr.substring(accountStr.indexOf("@"));

                        if (GameModel.sdkConfig != null) {
                            List<String> configEmailList = GameModel.sdkConfig.getConfigEmailList(); // 配置邮箱

                            for (String email : configEmailList) {
                                if (email.contains(emailSuffix)) {
                                    emailSuffixList.add(email);
                                }
                            }
                        }
                    }

                    // The prefix is shortened for display only: 'abcdefghijk' becomes
                    // 'abcdefgh...'. The field text is untouched, and onItemSelect rebuilds the
                    // address from the full text.
                    if (emailPrefix.length() > 8) {
                        emailPrefix = emailPrefix.substring(0, 8) + "...";
                    }

                    // Four cases decide the dropdown. An '@' with no matching entry hides it. No
                    // '@' at all offers every configured entry. A single match equal to the typed
                    // suffix, meaning the user already typed it in full, hides it. Otherwise the
                    // matches are shown.
                    if ((emailSuffixList.size() == 0) && accountStr.contains("@")) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    } else if ((emailSuffixList.size() == 0) && !accountStr.contains("@")) {
                        // Without an sdkConfig the list stays empty, yet the dropdown is still set
                        // and shown.
                        if (GameModel.sdkConfig != null) {
                            emailSuffixList.addAll(GameModel.sdkConfig.getConfigEmailList());
                        }
                        gsDrowdownWindow.setData(emailPrefix, emailSuffixList);
                        gsDrowdownWindow.setVisibility(View.VISIBLE);
                    } else if (emailSuffixList.size() == 1 && (emailSuffixList.get(0).equals(emailSuffix))) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    } else {
                        gsDrowdownWindow.setData(emailPrefix, emailSuffixList);
                        gsDrowdownWindow.setVisibility(View.VISIBLE);
                    }
                    gsIdEtUsernameClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    gsDrowdownWindow.setVisibility(View.GONE);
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
                // The password clear button's visibility follows whether the password field holds
                // any text.
                if (gsIdEtPwd.getText().length() > 0) {
                    gsIdEtPwdClear.setVisibility(View.VISIBLE);
                } else gsIdEtPwdClear.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Click handler that closes the suggestion dropdown. It leaves the username text and the clear
     * button as they are.
     */
    public void rootClicked(View view) {
        gsDrowdownWindow.setVisibility(View.GONE);
    }

    public void back(View view) {
        finish();
    }

    /**
     * 跳转邮箱注册页面
     *
     * @param view
     */
    public void register(View view) {
        // Without a stored user there is no guest access key to upgrade, so the tap does nothing
        // and no click event is tracked.
        User user = UserModel.getInstance().getUser();

        if (user == null) {
            return;
        }

        OperationsTrackDataApi.clickEvent("bind_mail", "register");

        String touristAccessKey = user.getAccessKey();

        // touristUpgrade and the guest's access_key mark this as an upgrade of the current
        // account. The origin flags and payInfo are forwarded unchanged from this page's intent.
        Router.getInstance().build("/emailRegistration/EmailRegistrationActivity")
                .withBoolean("touristUpgrade", true)
                .withString("access_key", touristAccessKey)
                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                .navigation();
    }

    /**
     * 绑定邮箱
     *
     * @param view
     */
    public void bindSubmit(View view) {
        String emailAccount = gsIdEtUsername.getText().toString();
        String pwd = gsIdEtPwd.getText().toString();

        // The email is checked before the password, so with both empty only the email prompt
        // appears. The email format itself is not checked here.
        if (TextUtils.isEmpty(emailAccount)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }

        // 绑定邮箱事件
        OperationsTrackDataApi.clickEvent("bind_mail", "bind");
        // A missing user sends an empty access key rather than stopping the request.
        User user = UserModel.getInstance().getUser();
        new PlatformBindTask().execute(emailAccount, pwd, user != null ? user.getAccessKey() : "", new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // A success with no user is routed through onRequestFailed with code 30000 and the
                // unknown-error string. It is therefore tracked as a failed upgrade and shown as a
                // toast.
                if (user == null) {
                    onRequestFailed(30000, getString(ResourceUtil.getStringId(UserCenterBindEmailActivity.this, "gs_string_unknown_error")), null);
                    return;
                }
                // The guest is now a bound account, so its cached guest access key for this app id
                // is deleted before the returned user is stored.
                new TouristUtils().deleteCachedTouristAccessKey(UserCenterBindEmailActivity.this.mContext, GameModel.getAppId());

                // Login type 0 and login source 'account_upgrade' are set before saveUser so the
                // stored user carries them. The success page reads the login type back from
                // UserModel.
                user.setLoginType(0);
                user.setLoginFrom("account_upgrade");
                UserModel.getInstance().saveUser(user);

                TrackDataApi.guestUpgradeResult("3", true, 0, "");
                OperationsTrackDataApi.apiEvent(
                        "account_upgrade",
                        "result",
                        OperationsTrackDataApi.createStringHashMap("method", "3"));

                // finishAll runs before navigation, but the extras are still read from this
                // activity's intent. The success page therefore gets the same origin flags this
                // page was opened with.
                finishAll();
                Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                        .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                        .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                        .navigation();
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                // Every failure, including the null-user case above, is reported to
                // guestUpgradeResult with its code and message.
                TrackDataApi.guestUpgradeResult("3", false, errorCode, message);

                // Code 800027 shows a dialog with the role-conflict strings instead of a toast.
                // The dialog is skipped when mContext is an activity that is finishing.
                if (errorCode == 800027) {
                    Activity activity = UserCenterBindEmailActivity.this;
                    if (UserCenterBindEmailActivity.this.mContext == null || (!((Activity) UserCenterBindEmailActivity.this.mContext).isFinishing())) {
                        BSMessageDialog msgDialog = new BSMessageDialog(UserCenterBindEmailActivity.this.mContext, false);
                        msgDialog.setMessage(activity.getString(ResourceUtil.getStringId(UserCenterBindEmailActivity.this.mContext, "gs_string_bind_email_role_conflict")));
                        msgDialog.setBtnOkText(activity.getString(ResourceUtil.getStringId(UserCenterBindEmailActivity.this.mContext, "gs_string_bind_email_role_conflict_ok")));
                        msgDialog.show();
                    }
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    public void forgetPwd(View view) {
        // 忘记密码事件
        OperationsTrackDataApi.clickEvent("bind_mail", "forget_pwd");
        Router.getInstance().build("/forgetPwd/ForgetPwdActivity").withBoolean("from_upgrade", true).navigation();
    }

    @Override
    public void onClick(View v) {
        // Clearing the username fires its watcher, which also empties the password and hides the
        // username clear button and the dropdown.
        if (v.equals(gsIdEtUsernameClear)) {
            gsIdEtUsername.setText("");
            gsDrowdownWindow.setVisibility(View.GONE);
        } else if (v.equals(gsIdEtPwdClear)) {
            // The password clear button is hidden here directly; the password watcher reacts to
            // the empty text as well.
            gsIdEtPwd.setText("");
            gsIdEtPwdClear.setVisibility(View.GONE);
        } else if (v.equals(gsIdEtUsernameDropdown)) {
            // 有历史账号时显示历史账号列表
            if (historyAccounts != null && (historyAccounts.size() > 0)) {
                gsDrowdownWindow.setData("", historyAccounts);
            }

            // The dropdown is shown even without history accounts, keeping whatever data it last
            // held.
            gsDrowdownWindow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelect(String data) {
        String userNameStr = gsIdEtUsername.getText().toString();
        String name = userNameStr;

        if (userNameStr.contains("@")) {
            name = userNameStr.substring(0, userNameStr.indexOf("@"));
        }

        gsIdEtUsername.setText(name + data);
        // The cursor moves to the end so typing continues after the completed address.
        gsIdEtUsername.setSelection(gsIdEtUsername.getText().toString().length());
        gsDrowdownWindow.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is brought back with a new intent, the password field is emptied and
        // the email is kept.
        super.onNewIntent(intent);
        if (gsIdEtPwd != null) {
            gsIdEtPwd.setText("");
        }
    }
}
