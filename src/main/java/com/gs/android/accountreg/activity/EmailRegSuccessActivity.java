/*
 * Shows the email registration success screen, records a page view named by the v1/v2 menu flag,
 * and on confirm tracks the click and runs the agreement check.
 */
package com.gs.android.accountreg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 邮箱注册成功提示页面
 */
public class EmailRegSuccessActivity extends BaseActivity {
    private boolean isFromLoginV2Menu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before the page name is chosen, since it sets the menu flag from the
        // Intent.
        initData();
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_reg_success"));
        Button nextBtn = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextBtn);
        String pageName = isFromLoginV2Menu ? "register_v2_Registration" : "register_v1_Registration";
        OperationsTrackDataApi.pageViewEvent(pageName, "0");
    }

    public void initData() {
        if (getIntent() != null) {
            isFromLoginV2Menu = getIntent().getBooleanExtra("from_loin_v2_menu", false);
        }
    }

    /**
     * 邮箱注册成功后确认
     */
    public void confirm(View view) {
        String pageName = isFromLoginV2Menu ? "register_v2" : "register_v1";
        OperationsTrackDataApi.clickEventWithLogin(pageName, "confirm");
        AgreementTask.check(this, false, false);
    }

    /**
     * Not calling super leaves the back key with no effect, so confirm is the only way off this
     * screen.
     */
    @Override
    public void onBackPressed() {
        //  禁用返回键
    }
}
