/*
 * Shows which sign-in methods the account has bound (email, phone, Google, Apple and, on the 9626
 * platform, Facebook and Twitter) and sends the user to the matching bind, change or verify
 * screen. onCreate finds the views and hides rows whose bind option is off in GameModel.sdkConfig.
 * initData then fetches the bind state from the bind.info endpoint. On success, updateData stores
 * each method's state as a string in callBackBundle and in UserRedDotInformationManager, and the
 * refresh methods redraw each row, its click handling and its red dot. Leaving the page returns
 * callBackBundle as the result and can call GSCallbackHelper.onBindInfoViewClosed.
 */
package com.gs.android.userinforbind;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.userinforbind.module.BindInforData;
import com.gs.android.userinforbind.util.UserBindInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定信息页面
 */
public class UserInformationBindingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row icons. emailIcon and telIcon are found in updateUI, and fbIcon and twIcon only on the
     * 9626 platform. Feature flags or the bind state may replace the image each one shows.
     */
    private ImageView emailIcon;
    private ImageView telIcon;
    private ImageView fbIcon;
    private ImageView twIcon;

    /**
     * Email row. The status text shows the bound address's display name. The LinearLayout is the
     * tap target, and its tag holds the last BindInforData that onClick reads.
     */
    private TextView mUserInformationEmailStatusTv;
    private LinearLayout mUserInformationEmailLlBindGo;
    /**
     * Tel row, laid out like the email row. Its tag is set in refreshTelUI and read in onClick.
     */
    private TextView mUserInformationTelStatusTv;
    private LinearLayout mUserInformationTelLlBindGo;
    /**
     * The Google and Apple tap targets get their listeners from refreshGoogleUI and
     * refreshAppleUI, not from initEvent, and lose them again once the method is bound.
     */
    private TextView mUserInformationGoogleStatusTv;
    private LinearLayout mUserInformationGoogleLlBindGo;
    private TextView mUserInformationAppleStatusTv;
    private LinearLayout mUserInformationAppleBindLlGo;
    /**
     * Whole-row containers. Their visibility, set in initView, decides whether a row's red dot is
     * updated. The Facebook and Twitter containers are looked up only on the 9626 platform and
     * stay null elsewhere.
     */
    private RelativeLayout mUserInforEmailContent;
    private RelativeLayout mUserInforTelContent;
    private RelativeLayout mUserInforFbContent;  //9626
    private RelativeLayout mUmUserInforTwContent; //9626
    private RelativeLayout mUserInforGoogleContent;
    private RelativeLayout mUmUserInforAppleContent;

    /**
     * Red dots, one per method. bindGoogleRedDot, bindAppleRedDot, bindFbRedDot and bindTwRedDot
     * are assigned only on the 9626 platform. While they are null, updateRedDot returns at once,
     * so those dots never show on other platforms.
     */
    private ImageView bindEmailRedDot;
    private ImageView bindTelRedDot;
    private ImageView bindGoogleRedDot;
    private ImageView bindAppleRedDot;
    private ImageView bindFbRedDot;
    private ImageView bindTwRedDot;

    /**
     * Divider lines that initView hides and shows together with the row they belong to.
     */
    private View telLine;
    private View googleLine;
    private View appleLine;
    private View fbLine;
    private View twLine;


    /**
     * Right arrows. A bound third-party row makes its arrow INVISIBLE, which keeps its space in
     * the layout, and an unbound row shows it again.
     */
    private ImageView bindFbArrow;
    private ImageView bindTwArrow;
    private ImageView bindGoogleArrow;
    private ImageView bindAppleArrow;
    private ImageView bindEmailArrow;
    private ImageView bindTelArrow;

    /**
     * Action labels. Their text comes from string resources such as gs_string_go_to_bind or
     * gs_string_already_bound, depending on the bind state.
     */
    private TextView bindEmailGo;
    private TextView bindTellGo;
    private TextView bindFbGo;
    private TextView bindTwGo;
    /**
     * Titles and status texts of the third-party rows, found only on the 9626 platform. When both
     * views exist, a bound method hides its status and centers its title vertically.
     */
    private TextView bindContentTitleFb;
    private TextView bindContentTitleTw;
    private TextView bindContentTitleGoogle;
    private TextView bindContentTitleApple;
    private TextView bindContentStatusFb;
    private TextView bindContentStatusTw;
    private TextView bindGoogleGo;
    private TextView bindAppleGo;

    /**
     * Tap targets of the Facebook and Twitter rows, found only on the 9626 platform.
     */
    private LinearLayout mUserInformationFbBindGo;
    private LinearLayout mUserInformationTwBindGo;
    /**
     * Set from the needCallBack intent extra in onCreate. When true, closing the page also calls
     * GSCallbackHelper.onBindInfoViewClosed.
     */
    private boolean needCallback = false;
    /**
     * Holds each method's state as strings for the activity result. It starts empty, so closing
     * before a successful fetch returns RESULT_OK with no extras. updateData replaces it on each
     * success.
     */
    private Bundle callBackBundle = new Bundle();


    /**
     * The order matters. initView must find the views before initEvent attaches listeners to the
     * email and tel rows, and both must run before initData's response refreshes the rows.
     * needCallback is read only here, so a later intent delivered to onNewIntent does not change
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_infor_bind"));
        initView();
        initEvent();
        initData();
        Intent intent = getIntent();
        if (intent != null) {
            needCallback = intent.getBooleanExtra("needCallBack", false);
        }
        // One page view is logged per creation. onNewIntent refreshes the data without logging
        // again.
        OperationsTrackDataApi.pageViewEvent("bind_info_page", "0");
    }

    /**
     * Finds the views and sets row visibility from GameModel.sdkConfig. A null sdkConfig counts as
     * every option off, so the matching rows and dividers are hidden. The Google and Apple rows
     * are handled on every platform. Tel, Facebook and Twitter visibility is set only on the 9626
     * platform; elsewhere the tel row keeps its layout visibility.
     */
    private void initView() {
        mUserInformationEmailStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_email_status"));
        mUserInformationEmailLlBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_email"));//点击跳转绑定邮箱按钮
        mUserInformationTelStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_tel_status"));
        mUserInformationTelLlBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_tel"));

        mUserInforEmailContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_user_infor_email"));// 邮箱整体 背景
        mUserInforTelContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_user_infor_tel"));// 手机整体 背景
        telLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_user_infor_line"));
        bindEmailRedDot = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_email_dot"));// 邮箱的红点
        bindTelRedDot = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_tel_dot"));// 手机的红点

        // The Google and Apple views are found on every platform, unlike the Facebook and Twitter
        // views below.
        mUserInformationGoogleStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_google_status"));
        mUserInformationGoogleLlBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_google"));
        mUserInformationAppleStatusTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_apple_status"));
        mUserInformationAppleBindLlGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_apple"));
        mUserInforGoogleContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_google_bind"));
        mUmUserInforAppleContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_apple_bind"));

        googleLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_google_line"));
        appleLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_apple_line"));

        // Both the row and its divider must exist. A layout without either skips the toggle
        // instead of failing.
        if (mUserInforGoogleContent != null && googleLine != null) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableGoogleBindOpen()) {
                mUserInforGoogleContent.setVisibility(View.VISIBLE);
                googleLine.setVisibility(View.VISIBLE);
            } else {
                mUserInforGoogleContent.setVisibility(View.GONE);
                googleLine.setVisibility(View.GONE);
            }
        }
        if (mUmUserInforAppleContent != null && appleLine != null) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableAppleBindOpen()) {
                mUmUserInforAppleContent.setVisibility(View.VISIBLE);
                appleLine.setVisibility(View.VISIBLE);
            } else {
                mUmUserInforAppleContent.setVisibility(View.GONE);
                appleLine.setVisibility(View.GONE);
            }
        }
        // Finds and styles the action labels, arrows and email/tel icons for every platform,
        // before the 9626-only views are looked up.
        updateUI();
        //9626
        if (GameModel.getCurrentPlatform().is9626PlatForm()) {
            mUserInforFbContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_fb_bind"));
            mUmUserInforTwContent = findViewById(ResourceUtil.getId(this, "gs_id_rl_tw_bind"));

            fbLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_fb_line"));
            twLine = findViewById(ResourceUtil.getId(this, "gs_id_vw_tw_line"));

            bindFbRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_fb_bind_dot"));// fb的红点
            bindGoogleRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_google_bind_dot"));// google的红点
            bindAppleRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_apple_bind_dot"));// apple的红点
            bindTwRedDot = findViewById(ResourceUtil.getId(this, "gs_id_img_tw_bind_dot"));// tw的红点

            bindContentTitleFb = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_fb"));
            bindContentTitleTw = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_tw"));
            bindContentStatusFb = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_fb_status"));
            bindContentStatusTw = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_tw_status"));
            bindContentTitleGoogle = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_google"));
            bindContentTitleApple = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_infor_apple"));

            // mUserInforTelContent and telLine are used here without null checks, so the layout
            // for this platform must contain both.
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableSmsBindOpen()) {
                mUserInforTelContent.setVisibility(View.VISIBLE);
                telLine.setVisibility(View.VISIBLE);
            } else {
                mUserInforTelContent.setVisibility(View.GONE);
                telLine.setVisibility(View.GONE);
            }

            if (mUserInforFbContent != null && fbLine != null) {
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookBindOpen()) {
                    mUserInforFbContent.setVisibility(View.VISIBLE);
                    fbLine.setVisibility(View.VISIBLE);
                } else {
                    mUserInforFbContent.setVisibility(View.GONE);
                    fbLine.setVisibility(View.GONE);
                }
            }
            if (mUmUserInforTwContent != null && twLine != null) {
                // Twitter needs both the config flag and LocalConfigManager.canShowTwitterView. If
                // either is false, the row and its divider are hidden.
                if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableTwitterBindOpen() && LocalConfigManager.getInstance().canShowTwitterView()) {
                    mUmUserInforTwContent.setVisibility(View.VISIBLE);
                    twLine.setVisibility(View.VISIBLE);
                } else {
                    mUmUserInforTwContent.setVisibility(View.GONE);
                    twLine.setVisibility(View.GONE);
                }
            }
            // Tap targets, arrows, icons and labels of the two extra rows. refreshFbUI and
            // refreshTwUI attach or remove the listeners later.
            mUserInformationFbBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_fb"));
            bindFbArrow = findViewById(ResourceUtil.getId(this, "gs_id_fb_bind_arrow"));
            fbIcon = findViewById(ResourceUtil.getId(this, "gs_id_img_fb_bind"));
            bindFbGo = findViewById(ResourceUtil.getId(this, "gs_id_fb_bind_go"));

            mUserInformationTwBindGo = findViewById(ResourceUtil.getId(this, "gs_id_ll_user_infor_tw"));
            bindTwArrow = findViewById(ResourceUtil.getId(this, "gs_id_tw_bind_arrow"));
            twIcon = findViewById(ResourceUtil.getId(this, "gs_id_img_tw_bind"));
            bindTwGo = findViewById(ResourceUtil.getId(this, "gs_id_tw_bind_go"));

            // Runs only after the Facebook and Twitter views above are found, so the feature-flag
            // styling is applied to those views rather than to null.
            updateThirdUI();

        }
    }

    /**
     * Applies feature-flag text color, arrow color and icon source to the Facebook and Twitter
     * rows, the same way updateUI does for the other rows. The icon keys are bindFbIcon and
     * bindTwIcon.
     */
    private void updateThirdUI() {
        FeatureFlagsManager.getInstance().updateTextViewColor(bindFbGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindTwGo);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindFbArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindTwArrow);
        FeatureFlagsManager.getInstance().updateImageSource(fbIcon, "bindFbIcon");
        FeatureFlagsManager.getInstance().updateImageSource(twIcon, "bindTwIcon");
    }

    /**
     * Fetches the bind state again when the activity receives a new intent, so a method bound on
     * another screen is redrawn here. The extras of the new intent are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    /**
     * Despite its name, this method does not read the bind state. It looks up the label, arrow and
     * icon views of the email, tel, Google and Apple rows and passes them to FeatureFlagsManager.
     * refreshEmailUI and refreshTelUI later apply the same styling again after resetting the
     * colors.
     */
    private void updateUI() {
        bindEmailGo = findViewById(ResourceUtil.getId(this, "gs_id_email_bind_go"));
        bindTellGo = findViewById(ResourceUtil.getId(this, "gs_id_tel_bind_go"));

        bindGoogleGo = findViewById(ResourceUtil.getId(this, "gs_id_google_bind_go"));
        bindAppleGo = findViewById(ResourceUtil.getId(this, "gs_id_apple_bind_go"));

        bindEmailArrow = findViewById(ResourceUtil.getId(this, "gs_id_email_bind_arrow"));
        bindTelArrow = findViewById(ResourceUtil.getId(this, "gs_id_tel_bind_arrow"));
        bindGoogleArrow = findViewById(ResourceUtil.getId(this, "gs_id_google_bind_arrow"));
        bindAppleArrow = findViewById(ResourceUtil.getId(this, "gs_id_apple_bind_arrow"));

        emailIcon = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_email"));
        telIcon = findViewById(ResourceUtil.getId(this, "gs_id_iv_user_infor_tel"));

        FeatureFlagsManager.getInstance().updateTextViewColor(bindEmailGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindTellGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindGoogleGo);
        FeatureFlagsManager.getInstance().updateTextViewColor(bindAppleGo);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindEmailArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindTelArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindGoogleArrow);
        FeatureFlagsManager.getInstance().updateImageViewColor(bindAppleArrow);
        FeatureFlagsManager.getInstance().updateImageSource(emailIcon, "bindMailIcon");
        FeatureFlagsManager.getInstance().updateImageSource(telIcon, "bindPhoneIcon");
    }

    /**
     * Only the email and tel rows use this activity as their click listener. onClick ignores them
     * until a fetch has stored BindInforData in their tags.
     */
    private void initEvent() {
        mUserInformationEmailLlBindGo.setOnClickListener(this);
        mUserInformationTelLlBindGo.setOnClickListener(this);
    }

    /**
     * Takes a View so it can serve as a click handler. setActivityResult runs before finish so the
     * result is in place when the activity closes.
     */
    public void back(View view) {
        setActivityResult();
        finish();
        if (needCallback) {
            GSCallbackHelper.onBindInfoViewClosed();
        }

    }

    /**
     * setActivityResult must come before super.onBackPressed, which finishes the activity. The
     * close callback then fires only if needCallback was set.
     */
    @Override
    public void onBackPressed() {
        setActivityResult();
        super.onBackPressed();
        if (needCallback) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    /**
     * Posts the user's access key to /gapi/client/account/bind.info on the login host. With no
     * logged-in user, the key is sent as an empty string rather than the request being skipped.
     * Runs from onCreate and from onNewIntent.
     */
    private void initData() {//绑定信息的接口
        User user = UserModel.getInstance().getUser();
        String accessKey = null;
        if (user != null) {
            accessKey = user.getAccessKey();
        } else {
            accessKey = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("access_key", accessKey);
        // On success, updateData runs first, so the result bundle and the shared bind map match
        // the state the rows are redrawn from. A null body redraws nothing and is tracked as
        // failure code 30000 with data_error. A request failure shows the server message as a
        // toast and tracks its code.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/bind.info", params, new SimpleHttpCallback<BindInforData>(BindInforData.class, this) {
            @Override
            public void onRequestSuccess(BindInforData data) {
                if (data != null) {
                    updateData(data);
                    refreshEmailUI(data);
                    refreshTelUI(data);
                    refreshGoogleUI(data);
                    refreshAppleUI(data);
                    refreshFbUI(data);
                    refreshTwUI(data);
                    TrackUserBindInforUtil.trackQureBindInfor(true, 0, "");
                } else {
                    TrackUserBindInforUtil.trackQureBindInfor(false, 30000, "data_error");
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> extData) {
                ToastUtils.showToast(message);
                TrackUserBindInforUtil.trackQureBindInfor(false, code, message);
            }
        });

    }

    private void updateData(BindInforData data) {
        // A new bundle is created each time, so keys from an earlier response never carry over to
        // the next result.
        callBackBundle = new Bundle();
        // Turns each method's int state into a string, such as under emailEffectiveState. A method
        // whose bind option is off, or every gated method when sdkConfig is null, gets -1 instead
        // of the server value. For example, Google with its flag on and googleEffectiveState 2
        // gives 2; with the flag off it gives -1. The Twitter value depends only on its flag, not
        // on canShowTwitterView.
        if (GameModel.getCurrentPlatform().is9626PlatForm()) {
            callBackBundle.putString("telEffectiveState",
                    GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableSmsBindOpen() ? String.valueOf(data.telEffectiveState) : "-1");
            callBackBundle.putString("facebookEffectiveState",
                    GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookBindOpen() ? String.valueOf(data.facebookEffectiveState) : "-1");
            callBackBundle.putString("twitterEffectiveState",
                    GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableTwitterBindOpen() ? String.valueOf(data.twitterEffectiveState) : "-1");
        } else {
            // Outside the 9626 platform, the tel state is passed without checking the SMS flag,
            // and no facebook or twitter keys are written.
            callBackBundle.putString("telEffectiveState", String.valueOf(data.telEffectiveState));
        }
        callBackBundle.putString("emailEffectiveState", String.valueOf(data.emailEffectiveState));
        callBackBundle.putString("googleEffectiveState",
                GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableGoogleBindOpen() ? String.valueOf(data.googleEffectiveState) : "-1");
        callBackBundle.putString("appleEffectiveState",
                GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableAppleBindOpen() ? String.valueOf(data.appleEffectiveState) : "-1");
        // Copies the bundle into a HashMap for UserRedDotInformationManager, so other code can
        // read the same states. After the puts above the bundle always has at least four keys:
        // four outside the 9626 platform and six on it.
        if (callBackBundle != null && !callBackBundle.isEmpty()) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (String key : callBackBundle.keySet()) {
                String value = callBackBundle.getString(key);
                hashMap.put(key, value);
            }
            UserRedDotInformationManager.getInstance().setBindInfoMap(hashMap);

        }
    }

    /**
     * Always reports RESULT_OK with whatever callBackBundle holds at that moment. Before any
     * successful fetch, that is an empty bundle.
     */
    private void setActivityResult() {
        Intent intent = new Intent();
        intent.putExtras(callBackBundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * A bound Google account removes the row's click listener, shows the already-bound label and
     * hides the arrow while keeping its space. When the title and status views exist, it also
     * hides the status and centers the title. Any other state undoes each of these steps, so the
     * row is correct after a change in either direction between refreshes. Outside the 9626
     * platform bindContentTitleGoogle is never found, so the title stays as laid out.
     */
    private void refreshGoogleUI(BindInforData data) {
        if (null != data) {
            if (data.googleEffectiveState == BindInforData.TAKING_EFFECT) {
                if (null != mUserInformationGoogleLlBindGo)
                    mUserInformationGoogleLlBindGo.setOnClickListener(null);
                if (null != bindGoogleGo) {
                    bindGoogleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
                }
                if (null != bindGoogleArrow) {
                    bindGoogleArrow.setVisibility(View.INVISIBLE);
                }
                if (null != bindContentTitleGoogle && null != mUserInformationGoogleStatusTv) {
                    mUserInformationGoogleStatusTv.setVisibility(View.GONE);
                    // The cast requires the title's parent to be a RelativeLayout. The rule is
                    // added to the existing params, which are then set back so the view is laid
                    // out again.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleGoogle.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleGoogle.setLayoutParams(params);
                }

            } else {
                if (null != mUserInformationGoogleLlBindGo) {
                    // Each tap logs the bind click with method 5 and button 1, then opens the
                    // Google login screen with is_bind true.
                    mUserInformationGoogleLlBindGo.setOnClickListener(view -> {
                        TrackUserBindInforUtil.trackGoBindInfor("bind_google");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "5",
                                        "button", "1"));
                        RouterProxy.getInstance().build("/googleLogin/GoogleLoginActivity")
                                .withBoolean("is_bind", true)
                                .navigation();
                    });
                }
                if (null != bindGoogleGo) {
                    bindGoogleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                }
                if (null != bindGoogleArrow) {
                    bindGoogleArrow.setVisibility(View.VISIBLE);
                }
                if (null != bindContentTitleGoogle && null != mUserInformationGoogleStatusTv) {
                    mUserInformationGoogleStatusTv.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleGoogle.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleGoogle.setLayoutParams(params);
                }
            }

            // The dot is considered only for a visible row, so a Google option switched off in
            // config never shows one.
            if (null != mUserInforGoogleContent && mUserInforGoogleContent.getVisibility() == View.VISIBLE) {
                updateRedDot(bindGoogleRedDot, "googleEffectiveState", data.googleEffectiveState);
            }
        }

    }

    /**
     * Same steps as refreshGoogleUI for the Apple row, using appleEffectiveState, method code 6
     * and the Apple login route.
     */
    private void refreshAppleUI(BindInforData data) {
        if (null != data) {
            if (data.appleEffectiveState == BindInforData.TAKING_EFFECT) {
                if (null != mUserInformationAppleBindLlGo)
                    mUserInformationAppleBindLlGo.setOnClickListener(null);
                if (null != bindAppleGo) {
                    bindAppleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
                }
                if (null != bindAppleArrow) {
                    bindAppleArrow.setVisibility(View.INVISIBLE);
                }

                if (null != bindContentTitleApple && null != mUserInformationAppleStatusTv) {
                    mUserInformationAppleStatusTv.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleApple.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleApple.setLayoutParams(params);
                }
            } else {
                if (null != mUserInformationAppleBindLlGo) {
                    mUserInformationAppleBindLlGo.setOnClickListener(view -> {
                        TrackUserBindInforUtil.trackGoBindInfor("bind_apple");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "6",
                                        "button", "1"));
                        RouterProxy.getInstance().build("/appleLogin/AppleLoginActivity")
                                .withBoolean("is_bind", true)
                                .navigation();
                    });
                }
                if (null != bindAppleGo) {
                    bindAppleGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                }
                if (null != bindAppleArrow) {
                    bindAppleArrow.setVisibility(View.VISIBLE);
                }

                if (null != bindContentTitleApple && null != mUserInformationAppleStatusTv) {
                    mUserInformationAppleStatusTv.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleApple.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleApple.setLayoutParams(params);
                }

            }

            // As with Google, bindAppleRedDot is null outside the 9626 platform, so updateRedDot
            // returns there without showing a dot.
            if (null != mUmUserInforAppleContent && mUmUserInforAppleContent.getVisibility() == View.VISIBLE) {
                updateRedDot(bindAppleRedDot, "appleEffectiveState", data.appleEffectiveState);
            }
        }
    }

    /**
     * Same steps as refreshGoogleUI for the Facebook row, with method code 3, but only on the 9626
     * platform, where its views are found.
     */
    private void refreshFbUI(BindInforData data) {
        if (null != data && GameModel.getCurrentPlatform().is9626PlatForm()) {
            if (data.facebookEffectiveState == BindInforData.TAKING_EFFECT) {
                if (null != mUserInformationFbBindGo)
                    mUserInformationFbBindGo.setOnClickListener(null);
                if (null != bindFbGo) {
                    bindFbGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
                }
                if (null != bindFbArrow) {
                    bindFbArrow.setVisibility(View.INVISIBLE);
                }

                if (null != bindContentTitleFb && null != bindContentStatusFb) {
                    bindContentStatusFb.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleFb.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleFb.setLayoutParams(params);
                }

            } else {
                if (null != mUserInformationFbBindGo) {
                    mUserInformationFbBindGo.setOnClickListener(view -> {
                        TrackUserBindInforUtil.trackGoBindInfor("bind_facebook");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "3",
                                        "button", "1"));
                        RouterProxy.getInstance().build("/facebookLogin/FacebookLoginActivity")
                                .withBoolean("is_bind", true)
                                .navigation();
                    });
                }
                if (null != bindFbGo) {
                    bindFbGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                }
                if (null != bindFbArrow) {
                    bindFbArrow.setVisibility(View.VISIBLE);
                }

                if (null != bindContentTitleFb && null != bindContentStatusFb) {
                    bindContentStatusFb.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleFb.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleFb.setLayoutParams(params);
                }

            }

            // The Facebook row is visible only if its flag was on in initView, so the flag also
            // decides whether a dot can appear.
            if (null != mUserInforFbContent && mUserInforFbContent.getVisibility() == View.VISIBLE) {
                updateRedDot(bindFbRedDot, "facebookEffectiveState", data.facebookEffectiveState);
            }

        }
    }

    /**
     * Same pattern for the Twitter row, with method code 4, also limited to the 9626 platform.
     */
    private void refreshTwUI(BindInforData data) {
        if (null != data && GameModel.getCurrentPlatform().is9626PlatForm()) {
            if (data.twitterEffectiveState == BindInforData.TAKING_EFFECT) {
                if (null != mUserInformationTwBindGo)
                    mUserInformationTwBindGo.setOnClickListener(null);
                if (null != bindTwGo) {
                    bindTwGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_already_bound")));
                }

                if (null != bindTwArrow) {
                    bindTwArrow.setVisibility(View.INVISIBLE);
                }

                if (null != bindContentTitleTw && null != bindContentStatusTw) {
                    bindContentStatusTw.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleTw.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleTw.setLayoutParams(params);
                }

            } else {
                if (null != mUserInformationTwBindGo) {
                    mUserInformationTwBindGo.setOnClickListener(view -> {
                        TrackUserBindInforUtil.trackGoBindInfor("bind_twitter");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "4",
                                        "button", "1"));
                        RouterProxy.getInstance().build("/twitterLogin/TwitterLoginActivity")
                                .withBoolean("is_bind", true)
                                .navigation();
                    });
                }
                if (null != bindTwGo) {
                    bindTwGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                }
                if (null != bindTwArrow) {
                    bindTwArrow.setVisibility(View.VISIBLE);
                }

                if (null != bindContentTitleTw && null != bindContentStatusTw) {
                    bindContentStatusTw.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindContentTitleTw.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    bindContentTitleTw.setLayoutParams(params);
                }
            }

            // The row is visible only if both the Twitter flag and canShowTwitterView were true in
            // initView, so that pair also decides the dot.
            if (null != mUmUserInforTwContent && mUmUserInforTwContent.getVisibility() == View.VISIBLE) {
                updateRedDot(bindTwRedDot, "twitterEffectiveState", data.twitterEffectiveState);
            }

        }
    }

    /**
     * 刷新邮箱绑定状态的ui
     */
    private void refreshEmailUI(BindInforData data) {
        // Every email view here is used without null checks, so all of them must be present in the
        // layout.
        if (data == null) {
            return;
        }
        // The tag is how onClick learns the state. It is stored before any drawing, so a tap
        // always sees the latest data.
        mUserInformationEmailLlBindGo.setTag(data);
        // Three looks. Bound shows change binding, the display name and the normal style. Expired
        // shows verification, the display name and a warning style. Any other value shows go to
        // bind.
        switch (data.emailEffectiveState) {
            case BindInforData.TAKING_EFFECT:
                bindEmailGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_change_binding")));
                mUserInformationEmailStatusTv.setText(data.emailDisplayName);
                // Bound and unbound both reset the background to opaque white, because an earlier
                // expired refresh may have set the drawable.
                mUserInforEmailContent.setBackgroundColor(0xFFFFFFFF);
                emailIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_email"));
                bindEmailArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                // The main color is set first and FeatureFlagsManager then applies its styling
                // again, so a flag color wins over the default.
                bindEmailGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));

                FeatureFlagsManager.getInstance().updateTextViewColor(bindEmailGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindEmailArrow);
                FeatureFlagsManager.getInstance().updateImageSource(emailIcon, "bindMailIcon");
                break;
            case BindInforData.EXPIRED:
                bindEmailGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_verification")));
                mUserInformationEmailStatusTv.setText(data.emailDisplayName);
                Drawable emailBackgroolnd = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gs_infor_bind_bg"));
                mUserInforEmailContent.setBackground(emailBackgroolnd);
                emailIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify"));
                bindEmailArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify_arrow_right"));
                // No FeatureFlagsManager call follows in this branch, so the gs_color_FFB027 text
                // color and the safe-verify images stay as set here.
                bindEmailGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_FFB027")));

                break;
            default:
                // The status text is not set here, so it keeps whatever the layout or an earlier
                // refresh put there.
                bindEmailGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                mUserInforEmailContent.setBackgroundColor(0xFFFFFFFF);
                emailIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_email"));
                bindEmailArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                bindEmailGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
                FeatureFlagsManager.getInstance().updateTextViewColor(bindEmailGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindEmailArrow);
                FeatureFlagsManager.getInstance().updateImageSource(emailIcon, "bindMailIcon");
                break;
        }
        // Unlike the other rows, the email dot is updated without checking row visibility;
        // initView never hides the email row.
        updateRedDot(bindEmailRedDot, "emailEffectiveState", data.emailEffectiveState);
    }


    /**
     * 刷新电话绑定状态的ui
     */
    private void refreshTelUI(BindInforData data) {
        // Mirrors refreshEmailUI for the tel row. The status text is built from the country code
        // string, a space and the display name.
        if (data == null) {
            return;
        }
        mUserInformationTelLlBindGo.setTag(data);
        switch (data.telEffectiveState) {
            case BindInforData.TAKING_EFFECT:
                bindTellGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_change_binding")));
                mUserInformationTelStatusTv.setText(data.getCountryCodeWithString() + " " + data.telDisplayName);
                mUserInforTelContent.setBackgroundColor(0xFFFFFFFF);

                telIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_tel"));
                bindTelArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                bindTellGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));

                FeatureFlagsManager.getInstance().updateTextViewColor(bindTellGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindTelArrow);
                FeatureFlagsManager.getInstance().updateImageSource(telIcon, "bindPhoneIcon");
                break;
            case BindInforData.EXPIRED:
                bindTellGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_verification")));
                mUserInformationTelStatusTv.setText(data.getCountryCodeWithString() + " " + data.telDisplayName);
                Drawable emailBackgroolnd = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gs_infor_bind_bg"));
                mUserInforTelContent.setBackground(emailBackgroolnd);
                telIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify"));
                bindTelArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_safe_verify_arrow_right"));
                bindTellGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_FFB027")));

                break;
            default:
                bindTellGo.setText(getString(ResourceUtil.getStringId(this, "gs_string_go_to_bind")));
                mUserInforTelContent.setBackgroundColor(0xFFFFFFFF);
                telIcon.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_bind_tel"));
                bindTelArrow.setImageResource(ResourceUtil.getDrawableId(this, "gs_ic_infor_arrow_right"));
                bindTellGo.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
                FeatureFlagsManager.getInstance().updateTextViewColor(bindTellGo);
                FeatureFlagsManager.getInstance().updateImageViewColor(bindTelArrow);
                FeatureFlagsManager.getInstance().updateImageSource(telIcon, "bindPhoneIcon");
                break;
        }
        // The tel row can be hidden on the 9626 platform when SMS binding is off, so its dot is
        // updated only while the row is visible.
        if (null != mUserInforTelContent && mUserInforTelContent.getVisibility() == View.VISIBLE) {
            updateRedDot(bindTelRedDot, "telEffectiveState", data.telEffectiveState);
        }

    }

    /**
     * Acts only on views whose tag is a BindInforData, which refreshEmailUI and refreshTelUI set
     * on the email and tel rows, so taps before the first successful fetch do nothing. Tracking
     * uses method 1 for email and 2 for tel, and button 1 for bind, 2 for change and 3 for verify.
     */
    @Override
    public void onClick(View v) {
        Object tagObject = v.getTag();
        if (tagObject instanceof BindInforData) {
            BindInforData bindInforData = (BindInforData) tagObject;
            if (v.equals(mUserInformationEmailLlBindGo)) {
                // Bound opens the verify screen as a change with bindType 1. Expired asks first in
                // a dialog. Any other state opens the email binding screen.
                switch (bindInforData.emailEffectiveState) {
                    case BindInforData.TAKING_EFFECT:// 到邮箱验证页面
                        Router.getInstance()
                                .build("/userInforBind/UserInformationBindingEmailVerifyActivity")
                                .withInt("bindType", 1)
                                .withString("email", bindInforData.email)
                                .withString("display_name", bindInforData.emailDisplayName)
                                .navigation();

                        TrackUserBindInforUtil.trackGoBindInfor("change_mail");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "1",
                                        "button", "2"));
                        break;
                    case BindInforData.EXPIRED://弹框
                        // The dialog receives the displayed status text, which refreshEmailUI
                        // filled with the display name in the expired case.
                        UserInformationCheckTipDialog.Companion.create(UserInformationBindingActivity.this)
                                .setUserName(mUserInformationEmailStatusTv.getText().toString())
                                .setCallBackListener((view, state) -> {
                                    // The dialog's state is passed straight through as bindType. A
                                    // state of 1 is tracked as a change and any other value as a
                                    // verification. The callback type needs a return value, so it
                                    // returns null.
                                    Router.getInstance()
                                            .build("/userInforBind/UserInformationBindingEmailVerifyActivity")
                                            .withInt("bindType", state)
                                            .withString("email", bindInforData.email)
                                            .withString("display_name", bindInforData.emailDisplayName)
                                            .navigation();
                                    TrackUserBindInforUtil.trackGoBindInfor(state.equals(1) ? "change_mail" : "verify_email");
                                    OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                            OperationsTrackDataApi.createStringHashMap("method", "1",
                                                    "button", state.equals(1) ? "2" : "3"));
                                    return null;
                                }).show();
                        break;
                    default:
                        // A new binding goes to a separate screen from change and verify, and
                        // carries no email extras.
                        Router.getInstance().build("/userInforBind/UserInformationBindingEmailActivity")
                                .withString("email_type", "4")
                                .navigation();
                        TrackUserBindInforUtil.trackGoBindInfor("bind_mail");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "1",
                                        "button", "1"));
                        break;
                }
            } else if (v.equals(mUserInformationTelLlBindGo)) {
                // The same three cases for tel. The change and verify routes also pass the country
                // code string and the country id.
                switch (bindInforData.telEffectiveState) {
                    case BindInforData.TAKING_EFFECT:// 到手机验证页面
                        Router.getInstance()
                                .build("/userInforBind/UserInformationBindTelActivity")
                                .withInt("bindType", 1)
                                .withString("tel", bindInforData.tel)
                                .withString("display_name", bindInforData.telDisplayName)
                                .withString("country_code", bindInforData.getCountryCodeWithString())
                                .withInt("country_id", bindInforData.countryId)
                                .navigation();

                        TrackUserBindInforUtil.trackGoBindInfor("change_tel");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "2",
                                        "button", "2"));
                        break;
                    case BindInforData.EXPIRED://弹框
                        UserInformationCheckTipDialog.Companion.create(UserInformationBindingActivity.this)
                                .setUserName(mUserInformationTelStatusTv.getText().toString())
                                .setCallBackListener((view, state) -> {
                                    Router.getInstance()
                                            .build("/userInforBind/UserInformationBindTelActivity")
                                            .withInt("bindType", state)
                                            .withString("tel", bindInforData.tel)
                                            .withString("display_name", bindInforData.telDisplayName)
                                            .withString("country_code", bindInforData.getCountryCodeWithString())
                                            .withInt("country_id", bindInforData.countryId)
                                            .navigation();
                                    TrackUserBindInforUtil.trackGoBindInfor(state.equals(1) ? "change_tel" : "verify_tel");
                                    OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                            OperationsTrackDataApi.createStringHashMap("method", "2",
                                                    "button", state.equals(1) ? "2" : "3"));
                                    return null;
                                }).show();
                        break;
                    default:
                        // An unbound number opens the same tel screen with bindType 0 and no
                        // number extras.
                        Router.getInstance()
                                .build("/userInforBind/UserInformationBindTelActivity")
                                .withInt("bindType", 0)
                                .navigation();
                        TrackUserBindInforUtil.trackGoBindInfor("bind_tel");
                        OperationsTrackDataApi.clickEvent("bind_info_page", "bind",
                                OperationsTrackDataApi.createStringHashMap("method", "2",
                                        "button", "1"));
                }
            }
        }
    }

    /**
     * Hides the dot first, so each refresh starts from hidden and a method bound since the last
     * fetch loses its dot. A null image view, such as a dot not looked up on this platform, does
     * nothing. A bound method never shows a dot. For the others, UserBindInfoUtil's per-user
     * interval check decides.
     */
    public void updateRedDot(ImageView imgRedDot, String bindInfoType, int status) {
        if (imgRedDot == null)
            return;
        imgRedDot.setVisibility(View.GONE);
        if (status == BindInforData.TAKING_EFFECT) {
            return;
        }
        User logUser = UserModel.getInstance().getUser();
        if (logUser != null && !TextUtils.isEmpty(logUser.getUid())) {
            // The time last shown is kept per method and per user. For example, type
            // "emailEffectiveState" and uid "42" give the key "emailEffectiveState42". With no
            // logged-in user or an empty uid, the dot stays hidden.
            String spKey =  bindInfoType + logUser.getUid();
            if (UserBindInfoUtil.isCanShowBindRedDot(spKey,
                    UserBindInfoUtil.getBindInfoIntervalDays(bindInfoType))) {
                imgRedDot.setVisibility(View.VISIBLE);
                // Showing the dot records the time for this key, so it shows again only once
                // getBindInfoIntervalDays days have passed.
                UserBindInfoUtil.setLastShowBindRedDotData(spKey);
            }
        }
    }

}
