/*
 * Shows the login-method menu. Each method's row is shown or hidden from the SDK config flags, and
 * the method used last time is marked using the value stored in SimpleDataModel. All four button
 * handlers share one click throttle and open their login screen through Router. The tourist
 * handler first looks for a cached tourist key and falls back to a fresh tourist login. Closing
 * the menu, pressing back, or a destroy with the inherited isPassiveKill flag set reports a
 * cancelled login (code 1) when openLoginMenuWithFromLoginType() holds.
 */
package com.gs.android.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelper;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;

import java.util.HashMap;

public class LoginMenuActivity extends BaseTouristCacheLoginActivity {

    //登录菜单UI
    private View gsLayoutIdAppleLogin, gsLayoutIdGoogleLogin, gsLayoutIdAccountLogin, gsLayoutIdTouristLogin;
    /**
     * "Last login" badges; onCreate shows at most one, because the stored last login type is a
     * single value matched against disjoint codes.
     */
    private TextView gsTvIdAppleLoginMark, gsTvIdGoogleLoginMark, gsTvIdAccountLoginMark, gsTvIdTouristLoginMark;
    /**
     * Created only on the fresh tourist-login path, so onDestroy must null-check it before
     * releasing it.
     */
    private TouristLoginHelper touristLoginHelper;

    /**
     * One timestamp shared by all four login handlers, so a tap on any button blocks every button
     * for 1000 ms. For example, a Google tap at t=5000 followed by a tourist tap at t=5600 gives
     * 600, which is not > 1000, so the second tap is ignored. The value 0 means no tap yet.
     */
    private long firstClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById lookups return null.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_login_menu"));
        initView();
        initEvent();
        SimpleDataModel simpleDataModel = new SimpleDataModel(this);
        String lastLoginType = simpleDataModel.getLastLoginType();
        LogUtils.d("LoginMenuActivity", "last_login_type=" + lastLoginType);

        if ("5".equals(lastLoginType)) {//Apple
            gsTvIdAppleLoginMark.setVisibility(View.VISIBLE);
        } else if ("1".equals(lastLoginType)) {//Google
            gsTvIdGoogleLoginMark.setVisibility(View.VISIBLE);
        } else if ("3".equals(lastLoginType)) {//Tourist
            gsTvIdTouristLoginMark.setVisibility(View.VISIBLE);
        }

        // On the 9966 platform the account badge is never shown, matching initView, which leaves
        // the account row at its layout default there.
        if (!GameModel.getCurrentPlatform().is9966PlatForm()) {
            if ("0".equals(lastLoginType) || "6".equals(lastLoginType)) {//Email
                gsTvIdAccountLoginMark.setVisibility(View.VISIBLE);
            }
        }

        TrackDataApi.pageViewEvent("login", "login");
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Reports "2" when no last login type was stored (null or empty) and "1" otherwise.
        stringHashMap.put("last_login_type", TextUtils.isEmpty(lastLoginType) ? "2" : "1");
        OperationsTrackDataApi.pageViewEvent("login_select", "method_list", stringHashMap, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
    }

    private void initView() {
        gsLayoutIdAppleLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_apple_login"));
        gsLayoutIdGoogleLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_google_login"));
        gsLayoutIdAccountLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_account_login"));
        View activelyLoginEmailButton = findViewById(ResourceUtil.getId(this, "gs_ll_id_account_login"));
        // 初始化邮箱登陆按钮样式
        FeatureFlagsManager.getInstance().updateActivelyLoginEmailButtonStyle(activelyLoginEmailButton);
        gsLayoutIdTouristLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_tourist_login"));

        gsTvIdAppleLoginMark = (TextView) findViewById(ResourceUtil.getId(this, "gs_tv_id_apple_login_mark"));
        gsTvIdGoogleLoginMark = (TextView) findViewById(ResourceUtil.getId(this, "gs_tv_id_google_login_mark"));
        gsTvIdAccountLoginMark = (TextView) findViewById(ResourceUtil.getId(this, "gs_tv_id_account_login_mark"));
        gsTvIdTouristLoginMark = (TextView) findViewById(ResourceUtil.getId(this, "gs_tv_id_tourist_login_mark"));

        // 上一次登陆的方式背景替换
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdAppleLoginMark);
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdGoogleLoginMark);
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdAccountLoginMark);
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdTouristLoginMark);

        // Each config check repeats the null test, so a missing sdkConfig hides the row instead of
        // throwing.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableAppleLogin()) {
            gsLayoutIdAppleLogin.setVisibility(View.VISIBLE);
        } else {
            gsLayoutIdAppleLogin.setVisibility(View.GONE);
        }

        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableGoogleLogin()) {
            gsLayoutIdGoogleLogin.setVisibility(View.VISIBLE);
        } else {
            gsLayoutIdGoogleLogin.setVisibility(View.GONE);
        }

        // On the 9966 platform the account row is not touched, so its visibility comes from the
        // layout XML.
        if (!GameModel.getCurrentPlatform().is9966PlatForm()) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigLoginSwitch()) {
                gsLayoutIdAccountLogin.setVisibility(View.VISIBLE);
            } else {
                gsLayoutIdAccountLogin.setVisibility(View.GONE);
            }

        }

        // The tourist row is also hidden during silent login, even when the config enables it.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigTouristLoginSwitch() && !GameModel.isSilentLogin()) {
            gsLayoutIdTouristLogin.setVisibility(View.VISIBLE);
        } else {
            gsLayoutIdTouristLogin.setVisibility(View.GONE);
        }

    }

    private void initEvent() {
    }

    /**
     * Also called with a null view from onBackPressed. Logout is skipped during silent login. The
     * cancel callback fires only when the menu was opened from a login type, while the close click
     * is tracked and the activity finishes in every case.
     */
    public void close(View view) {
        if (openLoginMenuWithFromLoginType()) {
            if (!GameModel.isSilentLogin()) {
                new LogoutTask().logout();
            }
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        TrackDataApi.clickEvent("login", "close");
        finish();
    }

    public void accountLogin(View view) {
        // firstClicked == 0 admits the very first tap; after that, a tap passes only more than
        // 1000 ms after the last accepted one.
        if (firstClicked == 0 || (System.currentTimeMillis() - firstClicked) > 1000) {
            firstClicked = System.currentTimeMillis();
            Router.getInstance().build("/emailLogin/EmailLoginActivity").navigation();
        }
    }

    public void touristLogin(View view) {
        if (firstClicked == 0 || (System.currentTimeMillis() - firstClicked) > 1000) {
            firstClicked = System.currentTimeMillis();
            // 先检测当前是否有本地缓存的游客账号，有则直接使用缓存登录
            new TouristUtils().getCachedTouristAccessKey(this, GameModel.getAppId(), new TouristUtils.TouristRecoverListener() {
                @Override
                public void onRecoverFinish(final String accessKey) {
                    if (!TextUtils.isEmpty(accessKey)) {
                        //缓存游客登录
                        Router.getInstance().build("/emailLogin/CacheLoginActivity")
                                .withString("access_key", accessKey)
                                .withInt("login_type", 3)
                                .withBoolean("sdcard", true)
                                .navigation();
                    } else {
                        //没有缓存账号，直接进行游客登录
                        TrackDataApi.chooseAccountType("1");
                        OperationsTrackDataApi.chooseAccountType("4");
                        // The helper is created and started inside runOnUiThread, so it runs on
                        // the main thread whichever thread delivers onRecoverFinish.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                touristLoginHelper = new TouristLoginHelper();
                                touristLoginHelper.doTouristLogin(LoginMenuActivity.this);
                            }
                        });
                    }
                }
            });
        }
    }

    public void googleLogin(View view) {
        if (firstClicked == 0 || (System.currentTimeMillis() - firstClicked) > 1000) {
            firstClicked = System.currentTimeMillis();
            // Tracking codes are sent before navigating; the TrackDataApi code matches what
            // WelcomeActivity.getLoginType reports for a Google login.
            TrackDataApi.chooseAccountType("7");
            OperationsTrackDataApi.chooseAccountType("2");
            Router.getInstance().build("/googleLogin/GoogleLoginActivity").navigation();
        }
    }

    public void appleLogin(View view) {
        if (firstClicked == 0 || (System.currentTimeMillis() - firstClicked) > 1000) {
            firstClicked = System.currentTimeMillis();
            TrackDataApi.chooseAccountType("4");
            OperationsTrackDataApi.chooseAccountType("1");
            Router.getInstance().build("/appleLogin/AppleLoginActivity").navigation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and close() still executes afterwards so the cancel
        // callback and close tracking are emitted.
        super.onBackPressed();
        close(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same failure code and message as close(), sent when the inherited isPassiveKill flag is
        // set and the menu was opened from a login type.
        if (isPassiveKill && openLoginMenuWithFromLoginType()) {
            GSCallbackHelper.onLoginFailed(1, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        if (touristLoginHelper != null) {
            touristLoginHelper.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
