/*
 * Builds the shared body of the version-two login screens, which an email or a phone subclass
 * starts by calling initParentView with its mode. That call finds the third-party and tourist
 * login buttons and shows each one only when GameModel.sdkConfig enables it. It also builds the
 * agreement line, whose checkbox gates every login. Each login handler shares the firstClicked
 * debounce, replays itself through the agreement dialog when the box is unchecked, and then routes
 * to its own login activity. The revoke-role dialog callbacks restore a revoked account, or report
 * the cancel, and tag tracking by currentLoginType.
 */
package com.gs.android.accountloginlib.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelper;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.base.widget.NormalClickAbleSpan;

import java.util.HashMap;
import java.util.Map;

public class BaseLoginActivityV2 extends BaseTouristCacheLoginActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {

    /**
     * Read only by the revoke-role callbacks: 0 selects the "login_v2" page and result code "6",
     * while any other value, including the default -1, selects "tel_login" and "8".
     */
    public int currentLoginType = -1;
    private ImageView mGoogleLogin;
    private ImageView mCustomLogin;
    private TextView switchLoginTypeButton;

    private RelativeLayout mBottomLayout;
    private ImageView mAppleLogin;
    private CheckBox mCkAgreement;

    private LoginAgreementPrivacyPolicyTipDialog agreementPrivacyPolicyTipDialog;

    private ImageView mFacebookLogin;
    private ImageView mTwitterLogin;
    /**
     * Page name attached to every click event sent from this screen; initParentView overwrites it
     * to match the mode.
     */
    private String mPageName = "login_v2";
    /**
     * Time in milliseconds of the last accepted login click, shared by all five login handlers.
     * This makes a tap on one provider also block a tap on another within the window; 0 means no
     * click is pending.
     */
    private long firstClicked;
    /**
     * Kept in a field so the helper started by a fresh tourist login outlives the callback that
     * created it.
     */
    public TouristLoginHelper touristLoginHelper;

    /**
     * Must run after the content view is set, since every view here is looked up by resource name;
     * the flag picks between the email and phone variants.
     */
    protected void initParentView(boolean isEmailLoginActivity) {
        mAppleLogin = (ImageView) this.findViewById(ResourceUtil.getId(mContext, "gs_login_v2_apple"));
        mGoogleLogin = (ImageView) findViewById(ResourceUtil.getId(mContext, "gs_login_v2_google"));
        mCustomLogin = (ImageView) findViewById(ResourceUtil.getId(mContext, "gs_login_v2_custom"));
        switchLoginTypeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "gs_login_v2_button"));

        // Runs before the click listeners are attached, so mCkAgreement is already set when a
        // handler checks it.
        initUserAgreement(isEmailLoginActivity);

        mAppleLogin.setOnClickListener(v -> {
            appleLogin();
        });
        mGoogleLogin.setOnClickListener(v -> {
            googleLogin();
        });
        mCustomLogin.setOnClickListener(v -> {
            touristLogin();
        });

        String buttonTxt;
        Drawable subBtnDrawable;
        // The email page offers a switch to phone login, with a phone icon and label; the phone
        // page offers a switch back, with a user icon and label.
        if (isEmailLoginActivity) {
            TrackDataApi.chooseAccountType("6");
            subBtnDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_phone"));
            buttonTxt = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_tel_msg_btn_title"));
            mPageName = "login_v2";
        } else {
            TrackDataApi.chooseAccountType("8");
            subBtnDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "gs_ic_sdk_user"));
            buttonTxt = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pwd_btn_title"));
            mPageName = "tel_login";
        }

        switchLoginTypeButton.setText(buttonTxt);
        // Compound drawables are drawn only with bounds set, so the icon is sized to its own
        // minimum width and height first.
        subBtnDrawable.setBounds
                (0, 0, subBtnDrawable.getMinimumWidth(), subBtnDrawable.getMinimumHeight());
        switchLoginTypeButton.setCompoundDrawables(subBtnDrawable, null, null, null);

        switchLoginTypeButton.setOnClickListener(v -> {
            // From the email page the button opens the phone login screen on top. From the phone
            // page it simply finishes, returning to whatever screen launched it.
            if (isEmailLoginActivity) {
                RouterProxy.getInstance().build("/emailLogin/TelLoginActivityV2").navigation();
                HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("method", "5");
                OperationsTrackDataApi.clickEvent(mPageName, "other_method", eventInfo, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            } else {
                finish();
                HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("method", "3");
                OperationsTrackDataApi.clickEvent(mPageName, "other_method", eventInfo, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            }
        });
        // A null sdkConfig hides the Apple, Google and tourist buttons alike, so with no config
        // only the switch button stays usable.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableAppleLogin()) {
            mAppleLogin.setVisibility(View.VISIBLE);
        } else {
            mAppleLogin.setVisibility(View.GONE);
        }
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableGoogleLogin()) {
            mGoogleLogin.setVisibility(View.VISIBLE);
        } else {
            mGoogleLogin.setVisibility(View.GONE);
        }

        // Tourist login is also hidden during silent login, even when the config switch is on.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigTouristLoginSwitch() && !GameModel.isSilentLogin()) {
            mCustomLogin.setVisibility(View.VISIBLE);
        } else {
            mCustomLogin.setVisibility(View.GONE);
        }

        // Facebook, Twitter and the SMS switch are handled only on this platform; elsewhere those
        // views keep their layout defaults.
        if (GameModel.getCurrentPlatform().is9626PlatForm()) {
            mBottomLayout = findViewById(ResourceUtil.getId(mContext, "gs_login_v2_bottom"));
            mFacebookLogin = findViewById(ResourceUtil.getId(mContext, "gs_login_v2_facebook"));
            mTwitterLogin = findViewById(ResourceUtil.getId(mContext, "gs_login_v2_twitter"));

            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen()) {
                switchLoginTypeButton.setVisibility(View.VISIBLE);
            } else {
                switchLoginTypeButton.setVisibility(View.GONE);
            }

            // These buttons may not exist in every layout, hence the null checks before wiring
            // them.
            if (mFacebookLogin != null) {
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookLoginOpen()) {
                    mFacebookLogin.setVisibility(View.VISIBLE);
                } else {
                    mFacebookLogin.setVisibility(View.GONE);
                }
                mFacebookLogin.setOnClickListener(v -> {
                    faceBookLogin();
                });
            }
            if (mTwitterLogin != null) {
                // Twitter needs both the server config flag and a local check before it is shown.
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableTwitterLoginOpen() && LocalConfigManager.getInstance().canShowTwitterView()) {
                    mTwitterLogin.setVisibility(View.VISIBLE);
                } else {
                    mTwitterLogin.setVisibility(View.GONE);
                }

                mTwitterLogin.setOnClickListener(v -> {
                    twitterLogin();
                });
            }
            // The first visible child in the bottom row loses its left margin, so the row starts
            // flush when earlier icons are hidden. The loop stops at that first match.
            if (mBottomLayout != null && mBottomLayout.getChildCount() > 0) {
                for (int i = 0; i < mBottomLayout.getChildCount(); i++) {
                    View imageView = mBottomLayout.getChildAt(i);
                    if (imageView.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        params1.leftMargin = 0;
                        imageView.setLayoutParams(params1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * If either view is missing the method returns with no text set. When the checkbox itself is
     * absent, isAgreementUnChecked later returns false and logins proceed without the dialog.
     */
    private void initUserAgreement(boolean isEmailLoginActivity) {
        TextView mTvProtocol = (TextView) findViewById(ResourceUtil.getId(mContext, "gs_tv_protocol"));
        mCkAgreement = (CheckBox) findViewById(ResourceUtil.getId(mContext, "gs_ck_protocol"));
        if (mTvProtocol == null || mCkAgreement == null) {
            return;
        }
        // A transparent highlight hides the background flash that tapping a clickable span would
        // otherwise draw.
        mTvProtocol.setHighlightColor(0x00000000);
        FeatureFlagsManager.getInstance().updateCheckBox(mCkAgreement);
        String readAndAgree = getString(ResourceUtil.getStringId(this, "gs_string_read_and_agreed"));
        String agreement = getString(ResourceUtil.getStringId(this, "gs_string_user_agreement"));
        String policy = getString(ResourceUtil.getStringId(this, "gs_string_privacy_policy"));
        SpannableString s = getSpannableString(readAndAgree, agreement, policy, isEmailLoginActivity);
        mTvProtocol.setText(s);

        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Empty input for any of the three strings yields an empty text, so no spans are set.
     */
    private SpannableString getSpannableString(String str, String agreement, String policy, boolean isEmailLoginActivity) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(agreement) || TextUtils.isEmpty(policy)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(str);
        // Each link opens its page and sends a click event; "type" tells agreement from policy,
        // and "from" is "2" on the email page and "1" otherwise.
        AgreeAndPolicyClickAbleSpan agreeSpan = new AgreeAndPolicyClickAbleSpan(this, v -> {
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", OperationsTrackDataApi.createStringHashMap(
                    "type", "1", "from", isEmailLoginActivity ? "2" : "1"));
        });
        AgreeAndPolicyClickAbleSpan policySpan = new AgreeAndPolicyClickAbleSpan(this, v -> {
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", OperationsTrackDataApi.createStringHashMap(
                    "type", "2", "from", isEmailLoginActivity ? "2" : "1"));
        });
        // Tapping the lead-in text toggles the checkbox, so the whole prefix acts as its label.
        NormalClickAbleSpan normalClickAbleSpan = new NormalClickAbleSpan(this, v -> {
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(!mCkAgreement.isChecked());
            }
        });

        int indexLt = str.indexOf(agreement);
        int indexMt = indexLt + agreement.length();

        int indexRt = str.indexOf(policy);
        int indexRtLength = indexRt + policy.length();

        spannableString.setSpan(normalClickAbleSpan, 0, indexLt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreeSpan, indexLt, indexMt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(policySpan, indexRt, indexRtLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void twitterLogin() {
        // Debounce: a click within 1000 ms of the last accepted one is dropped. With a click at
        // 5000 ms, one at 5800 is ignored (800 ≤ 1000), and one at 6001 goes through.
        if (firstClicked != 0 && System.currentTimeMillis() - firstClicked <= 1000) {
            return;
        }

        firstClicked = System.currentTimeMillis();
        if (isAgreementUnChecked()) {
            // After the user agrees, the checkbox is already checked. Clearing firstClicked lets
            // the replayed call pass the debounce that this click just started.
            showAgreementDialog(() -> {
                firstClicked = 0;
                twitterLogin();
            }, "7");
            return;
        }
        HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("method", "7");
        OperationsTrackDataApi.clickEvent(mPageName, "other_method", eventInfo, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        TrackDataApi.chooseAccountType("10");
        RouterProxy.getInstance().build("/twitterLogin/TwitterLoginActivity").navigation();
    }

    private void faceBookLogin() {
        if (firstClicked != 0 && System.currentTimeMillis() - firstClicked <= 1000) {
            return;
        }

        firstClicked = System.currentTimeMillis();
        if (isAgreementUnChecked()) {
            showAgreementDialog(() -> {
                firstClicked = 0;
                faceBookLogin();
            }, "6");
            return;
        }
        HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("method", "6");
        OperationsTrackDataApi.clickEvent(mPageName, "other_method", eventInfo, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        TrackDataApi.chooseAccountType("9");
        RouterProxy.getInstance().build("/facebookLogin/FacebookLoginActivity").navigation();
    }

    public void googleLogin() {
        if (firstClicked != 0 && System.currentTimeMillis() - firstClicked <= 1000) {
            return;
        }

        firstClicked = System.currentTimeMillis();
        if (isAgreementUnChecked()) {
            showAgreementDialog(() -> {
                firstClicked = 0;
                googleLogin();
            }, "2");
            return;
        }
        HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("method", "2");
        OperationsTrackDataApi.clickEvent(mPageName, "other_method", eventInfo, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        TrackDataApi.chooseAccountType("7");
        RouterProxy.getInstance().build("/googleLogin/GoogleLoginActivity").navigation();
    }

    /**
     * True only when a checkbox exists and is unchecked; with no checkbox, logins are never gated.
     */
    public boolean isAgreementUnChecked() {
        return mCkAgreement != null && !mCkAgreement.isChecked();
    }

    /**
     * Returns without effect while the activity is finishing, so no dialog is attached to a
     * closing window. Any dialog still showing is dismissed first, so only one is open at a time.
     */
    public void showAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback callback, String agreementTextFull, String method) {
        if (isFinishing()) {
            return;
        }
        if (agreementPrivacyPolicyTipDialog != null && agreementPrivacyPolicyTipDialog.isShowing()) {
            agreementPrivacyPolicyTipDialog.dismiss();
        }
        agreementPrivacyPolicyTipDialog = new LoginAgreementPrivacyPolicyTipDialog(this, agreementTextFull, method);
        // The box is checked before the callback runs, so a replayed login sees
        // isAgreementUnChecked as false and does not reopen the dialog. The callback is skipped
        // when no checkbox exists.
        agreementPrivacyPolicyTipDialog.setAgreeListener(() -> {
            if (null != mCkAgreement) {
                mCkAgreement.setChecked(true);
                if (null != callback) {
                    callback.onAgree();
                }
            }
        });
        agreementPrivacyPolicyTipDialog.show();
    }

    /**
     * Same dialog as the two-argument showAgreementDialog, but with the phone-login wording in
     * place of the email wording.
     */
    public void showTelAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback callback, String method) {
        String agreementText = getString(ResourceUtil.getStringId(this, "gs_string_tel_user_agreement_privacy_policy_tip"));
        showAgreementDialog(callback, agreementText, method);
    }

    public void showAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback callback, String method) {
        String agreementText = getString(ResourceUtil.getStringId(this, "gs_string_email_user_agreement_privacy_policy_tip"));
        showAgreementDialog(callback, agreementText, method);
    }

    public void appleLogin() {
        if (firstClicked != 0 && System.currentTimeMillis() - firstClicked <= 1000) {
            return;
        }

        firstClicked = System.currentTimeMillis();
        if (isAgreementUnChecked()) {
            showAgreementDialog(() -> {
                firstClicked = 0;
                appleLogin();
            }, "1");
            return;
        }
        HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("method", "1");
        OperationsTrackDataApi.clickEvent(mPageName, "other_method", eventInfo, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        TrackDataApi.chooseAccountType("4");
        RouterProxy.getInstance().build("/appleLogin/AppleLoginActivity").navigation();
    }

    public void touristLogin() {
        if (firstClicked != 0 && System.currentTimeMillis() - firstClicked <= 1000) {
            return;
        }

        firstClicked = System.currentTimeMillis();
        if (isAgreementUnChecked()) {
            showAgreementDialog(() -> {
                firstClicked = 0;
                touristLogin();
            }, "4");
            return;
        }
        // A cached tourist key sends the user to the cache-login screen as login type 3. Without
        // one, a new tourist login starts, and only that path sends tracking events.
        new TouristUtils().getCachedTouristAccessKey(this, GameModel.getAppId(), new TouristUtils.TouristRecoverListener() {
            @Override
            public void onRecoverFinish(String accessKey) {
                if (!TextUtils.isEmpty(accessKey)) {
                    Router.getInstance()
                            .build("/emailLogin/CacheLoginActivity")
                            .withString("access_key", accessKey)
                            .withInt("login_type", 3)
                            .withBoolean("sdcard", true)
                            .navigation();
                } else {
                    TrackDataApi.chooseAccountType("1");
                    HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("method", "4");
                    OperationsTrackDataApi.clickEvent(mPageName, "other_method", eventInfo, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                    // The helper is created and started on the UI thread, whatever thread the
                    // recovery callback arrives on.
                    BaseLoginActivityV2.this.runOnUiThread(() -> {
                        touristLoginHelper = new TouristLoginHelper();
                        touristLoginHelper.doTouristLogin(BaseLoginActivityV2.this);
                    });
                }
            }
        });
    }

    /**
     * Asks the login host to restore the revoked account identified by uid and accessKey. On
     * success the saved user carries the accessKey and idToken passed in here, not values read
     * from the response.
     */
    @Override
    public void onRevokeRoleConfirm(String uid, final String accessKey, String idToken) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder
                .builder()
                .newParam("access_key", accessKey)
                .newParam("uid", uid)
                .build(), new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // A response without a uid is treated as a failure and reported with code 30000
                // and "data_error", just like a null user.
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    user.setLoginType(currentLoginType);
                    // Any type other than 0, including the unset -1, is labelled "tel_login".
                    user.setLoginFrom(currentLoginType == 0 ? "login_v2" : "tel_login");
                    TrackDataApi.loginResult(currentLoginType != 0 ? "8" : "6", true, 0, "");
                    HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("result", "1");
                    OperationsTrackDataApi.apiEvent(currentLoginType != 0 ? "tel_login" : "login_v2", "finish", eventInfo);
                    user.setAccessKey(accessKey);
                    user.setIdToken(idToken);
                    UserModel.getInstance().saveUser(user);
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(BaseLoginActivityV2.this, "gs_string_revoke_account_success")));
                    // Every activity is closed before the welcome screen opens. The navigation is
                    // wrapped so a routing failure after the user is saved only prints a stack
                    // trace.
                    BaseLoginActivityV2.this.finishAll();
                    try {
                        Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult(currentLoginType != 0 ? "8" : "6", false, 30000, "restore_user_data_error");
                    HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error");
                    OperationsTrackDataApi.apiEvent(currentLoginType != 0 ? "tel_login" : "login_v2", "finish", eventInfo);
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> headers) {
                // The login result always reports 11001. The operations event carries the server's
                // own errorCode and message, and the message is also shown as a toast.
                TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 11001, errorMessage);
                HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", errorMessage);
                OperationsTrackDataApi.apiEvent(currentLoginType == 0 ? "login_v2" : "tel_login", "finish", eventInfo);
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        // The login result reports code 11002 and the operations event code -1. Both follow
        // currentLoginType.
        TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 11002, "");
        HashMap<String, String> eventInfo = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel");
        OperationsTrackDataApi.apiEvent(currentLoginType == 0 ? "login_v2" : "tel_login", "finish", eventInfo);
    }
}
