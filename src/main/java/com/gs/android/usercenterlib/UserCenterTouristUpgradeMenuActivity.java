/*
 * Offers a guest account three ways to upgrade: binding email, Google, or Apple. The SDK
 * configuration decides which of these buttons are shown. onCreate sets the button visibility,
 * reads the from_game flag, logs a page view and records that the bind red dot was shown. Each
 * bind method is throttled by one shared click timestamp, logs a method code, and routes to a bind
 * or login screen, forwarding the caller's from_user_center, from_pay, payInfo and from_game
 * extras. Both close paths set RESULT_OK and, when the screen was opened from the game, report
 * that the bind view closed.
 */
package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class UserCenterTouristUpgradeMenuActivity extends BaseActivity {

    /**
     * True only when the launching intent carried from_game=true. It stays false when there is no
     * intent or the extra is missing.
     */
    private boolean mFromGame = false;
    /**
     * Time in milliseconds of the last accepted bind click, where 0 means no click yet. All three
     * bind methods share it, so an accepted click on any button blocks every button for one
     * second.
     */
    private long firstClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_tourist_upgrade"));
        initView();
        setEvent();
        initDate();
        // 监测
        OperationsTrackDataApi.pageViewEvent("account_upgrade", "0");
        UserInformationService.INSTANCE.setLastShowBindRedDotDataWithInfoType("touristsEffectiveState");
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            mFromGame = intent.getBooleanExtra("from_game", false);
        }
    }

    public void back(View view) {
        setActivityResult();
        finish();
        // finish only schedules the close, so this callback still runs after it.
        if (mFromGame) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    private void setActivityResult() {
        // This runs before finish or super.onBackPressed, because a result set after the activity
        // finishes would not reach the caller.
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void onBackPressed() {
        setActivityResult();
        super.onBackPressed();
        if (mFromGame) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    private void initView() {
        View appleLoginBt = findViewById(ResourceUtil.getId(this, "gs_layout_id_apple_login"));
        View googleLoginBt = findViewById(ResourceUtil.getId(this, "gs_layout_id_google_login"));
        View emailLoginBt = findViewById(ResourceUtil.getId(this, "gs_layout_id_account_login"));
        // 适配 actively login
        FeatureFlagsManager.getInstance().updateActivelyLoginEmailButtonStyle(emailLoginBt);
        // 是否展示Apple登录
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableAppleLogin()) {
            appleLoginBt.setVisibility(View.VISIBLE);
        } else {
            appleLoginBt.setVisibility(View.GONE);
        }

        // 是否展示google 登录
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableGoogleLogin()) {
            googleLoginBt.setVisibility(View.VISIBLE);
        } else {
            googleLoginBt.setVisibility(View.GONE);
        }

        // 是否展示邮箱登录
        if (!GameModel.getCurrentPlatform().is9966PlatForm()) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigLoginSwitch()) {
                emailLoginBt.setVisibility(View.VISIBLE);
            } else {
                emailLoginBt.setVisibility(View.GONE);
            }
        }

    }

    public void bindPlatform(View view) {
        // Ignored clicks do not move the timestamp. For example, a click at 5000 is accepted, a
        // click at 5800 is dropped because 800 is not over 1000, and a click at 6100 is accepted.
        if (firstClicked == 0 || (System.currentTimeMillis() - firstClicked) > 1000) {
            firstClicked = System.currentTimeMillis();
            // The method codes are "3" for email, "2" for Google and "1" for Apple, and each code
            // is sent to both tracking calls.
            TrackDataApi.guestUpgrade("3");
            OperationsTrackDataApi.clickEvent("account_upgrade", "method", OperationsTrackDataApi.createStringHashMap("method", "3"));
            // Unlike the Google and Apple routes, this route sets no touristUpgrade extra. payInfo
            // is forwarded as the caller passed it, or null if there was none.
            Router.getInstance()
                    .build("/userCenter/UserCenterBindEmailActivity")
                    .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                    .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                    .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                    .withBoolean("from_game", mFromGame)
                    .navigation();
        }
    }

    public void bindGoogle(View view) {
        if (firstClicked == 0 || (System.currentTimeMillis() - firstClicked) > 1000) {
            firstClicked = System.currentTimeMillis();
            TrackDataApi.guestUpgrade("2");
            OperationsTrackDataApi.clickEvent("account_upgrade", "method", OperationsTrackDataApi.createStringHashMap("method", "2"));
            // touristUpgrade=true is the only extra that the Google and Apple routes add beyond
            // what the email route forwards.
            Router.getInstance()
                    .build("/googleLogin/GoogleLoginActivity")
                    .withBoolean("touristUpgrade", true)
                    .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                    .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                    .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                    .withBoolean("from_game", mFromGame)
                    .navigation();
        }
    }

    public void bindApple(View view) {
        if (firstClicked == 0 || (System.currentTimeMillis() - firstClicked) > 1000) {
            firstClicked = System.currentTimeMillis();
            TrackDataApi.guestUpgrade("1");
            OperationsTrackDataApi.clickEvent("account_upgrade", "method", OperationsTrackDataApi.createStringHashMap("method", "1"));
            Router.getInstance()
                    .build("/appleLogin/AppleLoginActivity")
                    .withBoolean("touristUpgrade", true)
                    .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                    .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                    .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                    .withBoolean("from_game", mFromGame)
                    .navigation();
        }
    }

    private void setEvent() {

    }

}
