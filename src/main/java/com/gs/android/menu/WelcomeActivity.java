/*
 * Shows a welcome-back screen for the user held in UserModel and, after a 3-second delay,
 * completes the login. onCreate saves the last login type and sends tracking events, then posts
 * message 1000. handleMessage turns that message into loginSuccess, which fires the success
 * callback, starts follow-up services and push, then finishes. Tapping switch removes the pending
 * message and reopens the login menu instead. Without a user that has a uid, the screen reports
 * failure code 3 and finishes.
 */
package com.gs.android.menu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.QooAppService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.Base64;
import com.gs.android.base.utils.BolDohmUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.calvalio.networkprobe.GscNetworkProbeHelper;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements Handler.Callback {

    private RelativeLayout rlWelcomeRoot;
    private TextView tvGsWelName, tvSwitch;
    /**
     * Passed to overridePendingTransition in finish(); they are not assigned in this class, so
     * they stay 0 unless set elsewhere.
     */
    protected int mEnterAnimation;
    protected int mExitAnimation;
    /**
     * Main-looper handler with this activity as callback; it exists only on the valid-user path of
     * onCreate.
     */
    private Handler handler;
    /**
     * Read from the intent in initData and reported as cachelogin "1"/"2" in the login_bar event.
     */
    private Boolean isFromCacheLogin = false;
    private Boolean needAfterLoginUserBindGuide = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(mEnterAnimation, mExitAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        User user = UserModel.getInstance().getUser();
        // Both a user and a non-empty uid are required; otherwise no views or handler are set up.
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            // initData runs first so isFromCacheLogin is already set when the tracking event below
            // reads it.
            initData();
            setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_welcome"));
            // The handler must exist before initEvent posts the delayed message and before
            // switchAccount can remove it.
            handler = new Handler(Looper.getMainLooper(), this);
            initView();
            initEvent();
            // Tracking failures are caught and printed, and initEvent has already run, so the
            // 3-second completion still happens.
            try {
                SimpleDataModel simpleDataModel = new SimpleDataModel(GameModel.getApplicationContext());
                // Stores the numeric login type as a string; this is the value
                // SimpleDataModel.getLastLoginType returns to the login menu for its badge.
                simpleDataModel.saveLastLoginType(String.valueOf(user.getLoginType()));
                Map<String, String> params = new HashMap<>();
                params.put("type", getLoginType(user.getLoginType()));
                params.put("x", BolDohmUtils.getX());
                params.put("lang", GameModel.getLang());
                params.put("is_new_user", String.valueOf(user.getIsNewUser()));
                TrackDataApi.pageViewEvent("greet", "greet", params);
                OperationsTrackDataApi.apiEvent("login_bar", "result", OperationsTrackDataApi.createStringHashMap("method", OperationsTrackDataApi.getOperationLoginType(user.getLoginType()), "cachelogin", isFromCacheLogin ? "1" : "2"), OperationsTrackDataApi.TRACK_FROM.LOG_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            GSCallbackHelper.onLoginFailed(3, "user is empty");
            finish();
        }
    }

    private void initData() {
        if (getIntent() != null) {
            needAfterLoginUserBindGuide = getIntent().getBooleanExtra("need_after_login_user_bind", false);
            isFromCacheLogin = getIntent().getBooleanExtra("is_cache_log_in", false);
        }
    }

    private void initView() {
        rlWelcomeRoot = findViewById(ResourceUtil.getId(mContext, "rl_gs_welcome_root"));
        tvGsWelName = findViewById(ResourceUtil.getId(mContext, "tv_gs_wel_name"));
        tvSwitch = findViewById(ResourceUtil.getId(mContext, "tv_gs_wel_switch"));
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount(v);
            }
        });
        // set left drawable (切换角标资源)
        FeatureFlagsManager.getInstance().updateTvLeftDrawable(tvSwitch, "welcomeIcon");

        User user = UserModel.getInstance().getUser();
        // 欢迎回来
        String hello = getString(ResourceUtil.getStringId(this, "gs_string_welcome_back"));
        if (user != null) {
            tvGsWelName.setText(user.getuName() + "," + hello);
        } else {
            tvGsWelName.setText(hello);
        }
    }

    private void initEvent() {
        // Posts message 1000 to run loginSuccess after 3000 ms; switchAccount cancels it by
        // removing the same what value.
        handler.sendEmptyMessageDelayed(1000, 3000);
    }

    private void loginSuccess() {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            // Clearing the listener stops a late switch tap from reopening the login menu after
            // success has been reported.
            TextView tvSwitch = this.tvSwitch;
            if (tvSwitch != null) {
                tvSwitch.setOnClickListener(null);
            }
            // The log payload is the Base64-encoded user name bytes, then ":" and the uid, or an
            // empty string when the name is empty.
            CollectionApi.simpleLogWithAction("welcome", true, 7020, (TextUtils.isEmpty(user.getuName()) ? "" : (Base64.encode(user.getuName().getBytes()) + ":" + user.getUid())));
            AnnouncementService.INSTANCE.setUserInfo(user);
            //登录成功，清空之前数据
            UserRedDotInformationManager.getInstance().clearBindInfoMap();

            GSCallbackHelper.onLoginSuccess(user);
            QooAppService.INSTANCE.login(user.getUid());

            // The bind guide replaces the announcement fetch only on the 9626 platform when the
            // intent asked for it; otherwise announcements are fetched.
            if (GameModel.getCurrentPlatform().is9626PlatForm() && needAfterLoginUserBindGuide) {
                // 登录后的帐号绑定引导
                UserInformationService.INSTANCE.userInformationBind(user.getAccessKey());
            } else {
                // 登录之后拉取公告信息
                AnnouncementService.INSTANCE.getAnnouncementData();
            }

            GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), user.getUid(), GameModel.getUdid());
            // 推送相关信息初始化
            startPushAfterLogin();
        } else {
            // With no user, only failure code 7021 is logged; no success or failure callback is
            // sent, and the activity still finishes.
            CollectionApi.simpleLogWithAction("welcome", false, 7021, "user is mull");
        }
        finish();
    }

    //推送的初始化
    private void startPushAfterLogin() {
        // Any exception, including a null or non-IPushAuthService result from navigation, is
        // swallowed so login completion is not interrupted.
        try {
            IPushAuthService pushauthServiceImpl = (IPushAuthService) Router.getInstance().build("/pushauthlib/PushAuthServiceImpl").navigation();
            pushauthServiceImpl.startPushDefault();
        } catch (Exception e) {
        }
    }

    public void switchAccount(View v) {
        // Removing message 1000 ensures loginSuccess never runs for this screen once the user
        // chooses to switch accounts.
        handler.removeMessages(1000);
        AnnouncementService.INSTANCE.setUserInfo(null);
        try {
            TrackDataApi.pageViewEvent("greet", "switch");
            OperationsTrackDataApi.clickEventWithLogin("login_bar", "switch");
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Back is ignored, so the screen can end only through the timer or the switch button.
     */
    @Override
    public void onBackPressed() {
        // to do nothing
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1000 triggers completion, but every message is reported as handled.
        if (msg.what == 1000) {
            loginSuccess();
        }
        return true;
    }

    // 登录类型转换为埋点上报的类型
    private String getLoginType(int loginType) {
        // Maps a login type to its tracking code, with unknown types giving "-1". For example, 1
        // becomes "7", 5 becomes "4" and 3 becomes "1", the same codes the login menu passes to
        // TrackDataApi.chooseAccountType for Google, Apple and tourist.
        String result = "-1";

        switch (loginType) {
            case 0:
                result = "6";
                break;
            case 1:
                // Google登录
                result = "7";
                break;
            case 2:
                result = "9";
                break;
            case 3:
                // 游客登录
                result = "1";
                break;
            case 4:
                result = "10";
                break;
            case 5:
                // Apple登录
                result = "4";
                break;
            case 6:
                result = "8";
                break;
            default:
                result = "-1";
                break;
        }
        return result;
    }
}
