/*
 * Shows a guest account a prompt to bind the account, switch to another, or skip. As soon as it is
 * created, it records through TouristLoginModel that the prompt has been shown. The from_pay
 * intent extra switches it into a payment variant: guest info is hidden, a close button and a
 * payment tip appear, and leaving by close or by a passive kill reports a user-cancelled payment
 * through GSCallbackHelper. The back key is ignored, so the buttons are the only way out.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.TouristLoginModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 游客 快速登录 次日登录弹窗提示
 */
public class TouristSecondLoginActivity extends BaseActivity {
    private TextView gsIdTvTouristId;
    private Button gsIdTouristBindNow;
    private TextView gsIdTvTouristSwitch;
    private TextView gsIdTvTouristSkip;
    private View gsIdLlTourist;
    private View gsIdIvClose;
    private TextView gsIdTouristTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "layout_tourist_second_login"));
        initView();
        // The shown flag is written on creation, before any button is pressed, so it is recorded
        // even if the user never chooses an option.
        new TouristLoginModel(GameModel.getApplicationContext()).setHasShowSecondLogin();
        OperationsTrackDataApi.pageViewEventWithLogin("guest_bind", "0");
    }

    private void initView() {
        gsIdTvTouristId =  findViewById(ResourceUtil.getId(this, "gs_id_tv_tourist_id"));
        gsIdTouristBindNow =  findViewById(ResourceUtil.getId(this, "gs_id_tourist_bind_now"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdTouristBindNow);

        gsIdTvTouristSwitch =  findViewById(ResourceUtil.getId(this, "gs_id_tv_tourist_switch"));
        gsIdTvTouristSkip =  findViewById(ResourceUtil.getId(this, "gs_id_tv_tourist_skip"));

        // Text colours for switch and skip are restyled only when the current platform is not
        // is9626PlatForm.
        if (!GameModel.getCurrentPlatform().is9626PlatForm()) {
            FeatureFlagsManager.getInstance().updateTextViewColor(gsIdTvTouristSwitch);
            FeatureFlagsManager.getInstance().updateTextViewColor(gsIdTvTouristSkip);
        }

        gsIdLlTourist = findViewById(ResourceUtil.getId(this, "gs_id_ll_tourist"));
        gsIdIvClose = findViewById(ResourceUtil.getId(this, "gs_id_iv_close"));
        gsIdTouristTip = (TextView) findViewById(ResourceUtil.getId(this, "gs_id_tourist_tip"));

        // from_pay is read again from the intent in bindNow, close and onDestroy rather than kept
        // in a field.
        boolean from_pay =getIntent().getBooleanExtra("from_pay",false);
        // 是否是从充值页面跳转过来：隐藏游客信息、显示关闭键、显示充值提示语
        if (from_pay){
            gsIdLlTourist.setVisibility(View.GONE);
            gsIdIvClose.setVisibility(View.VISIBLE);
            gsIdTouristTip.setText(getString(ResourceUtil.getStringId(this,"gs_string_tourist_pay_tip")));
        }
        // With no saved user the ID line is hidden instead of showing an empty name.
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            gsIdTvTouristId.setText(user.getuName());
        } else {
            gsIdTvTouristId.setVisibility(View.GONE);
        }
    }

    /**
     * 立即绑定
     */
    public void bindNow(View view) {
        OperationsTrackDataApi.clickEventWithLogin("guest_bind", "bind");
        // Forwards the payment context, from_pay and payInfo, to the upgrade screen with
        // from_user_center false; this screen stays open underneath.
        Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity")
                .withBoolean("from_user_center",false)
                .withBoolean("from_pay",getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo",getIntent().getBundleExtra("payInfo"))
                .navigation();
    }

    /**
     * 切换账号
     */
    public void switchAccount(View view) {
        OperationsTrackDataApi.clickEventWithLogin("guest_bind", "switch");
        // finishAll runs before the login menu is opened, and the argument 2 is passed through
        // unchanged.
        finishAll();
        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        TrackDataApi.clickEvent("guest", "switch");
    }

    /**
     * 跳过
     */
    public void skip(View view) {
        OperationsTrackDataApi.clickEventWithLogin("guest_bind", "skip");
        finishAll();
        Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
        TrackDataApi.clickEvent("guest", "skip");
    }

    public void close(View view) {
        // In payment mode closing reports a user cancel and finishes only this screen; outside
        // payment mode it behaves exactly like skip.
        if (getIntent().getBooleanExtra("from_pay",false)){
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_USER_CANCEL, mContext.getString(ResourceUtil.getStringId(mContext,
                    "gs_string_user_pay_cancel")));
            finish();
        }else {
            skip(null);
        }
    }

    /**
     * The empty override blocks the back key, so the screen cannot be left without choosing an
     * action, which in payment mode also means without a cancel report.
     */
    @Override
    public void onBackPressed() {
        //点击返回键不操作
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When from_pay is set, a destroy with the inherited isPassiveKill flag also reports a
        // user-cancelled payment. That covers exits that never went through close.
        if (isPassiveKill && getIntent().getBooleanExtra("from_pay",false)){
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_USER_CANCEL, mContext.getString(ResourceUtil.getStringId(mContext,
                    "gs_string_user_pay_cancel")));
        }
    }
}
