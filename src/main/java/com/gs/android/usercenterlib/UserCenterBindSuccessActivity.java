/*
 * Shown after a successful email bind. It stores the current user's login type as the last login
 * type. On confirmation it closes the activity stack and continues where the upgrade began, chosen
 * from the from_game, from_user_center and from_pay extras. The back key is disabled, so the page
 * is left through back or confirm.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 绑定成功页面
 */
public class UserCenterBindSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_bind_success"));
        Button gsIdBtEmailConfirmNext = (Button) findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));

        //根据feature flags修改页面样式
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtEmailConfirmNext);

        // Saves the login type set during the bind. Any exception is only printed, so the page
        // still opens.
        User tempUser = UserModel.getInstance().getUser();
        if (tempUser != null) {
            try {
                SimpleDataModel simpleDataModel = new SimpleDataModel(GameModel.getApplicationContext());
                simpleDataModel.saveLastLoginType(String.valueOf(tempUser.getLoginType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * 确认
     *
     * @param view
     */
    public void confirm(View view) {
        // The extras are checked in order, so from_game wins when several are true. With none set,
        // the welcome page opens.
        if (getIntent().getBooleanExtra("from_game", false)) {
            finishAll();
            // The game is told of the upgrade before the bind-info view is reported closed.
            GSCallbackHelper.onUserUpgrade(UserModel.getInstance().getUser());
            // 通知绑定信息页面已关闭
            GSCallbackHelper.onBindInfoViewClosed();
        } else if (getIntent().getBooleanExtra("from_user_center", false)) {
            finishAll();
            // Coming from the user center, that page is reopened before the upgrade callback
            // fires.
            Router.getInstance().build("/userCenter/UserCenterActivity").navigation();
            GSCallbackHelper.onUserUpgrade(UserModel.getInstance().getUser());
        } else if (getIntent().getBooleanExtra("from_pay", false)) {
            finishAll();

            // The first matching payment platform picks the pay page, which receives the forwarded
            // payInfo. OPayActivity is the fallback when no platform check matches.
            if (GameModel.getCurrentPlatform().isOfficialPay()) {
                Router.getInstance().build("/webPay/webPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else if (GameModel.getCurrentPlatform().isGooglePay()) {
                Router.getInstance().build("/pay/GPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else if (GameModel.getCurrentPlatform().isMycardPay()) {
                Router.getInstance().build("/pay/MPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else if (GameModel.getCurrentPlatform().isHuaweiPay()) {
                Router.getInstance().build("/pay/HPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else if (GameModel.getCurrentPlatform().isQooApp()) {
                Router.getInstance().build("/qooApp/QooAppPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else {
                Router.getInstance().build("/pay/OPayActivity")
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            }

        } else {
            finishAll();
            Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
        }
    }

    /**
     * The empty override swallows the back key, so this page cannot be left with it.
     */
    @Override
    public void onBackPressed() {//禁止back button事件
    }
}
