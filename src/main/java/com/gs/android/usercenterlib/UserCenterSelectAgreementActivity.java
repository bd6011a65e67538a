/*
 * Shows a screen with two choices, the user agreement and the privacy policy, and reports a page
 * view plus a click event for each choice and for closing. onCreate inflates the layout by name,
 * looks up the two row views in initView, and only then attaches listeners in initEvent, since the
 * listeners need those views to exist. Both close paths, the system back key and the back handler,
 * log the same "close" click.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;

public class UserCenterSelectAgreementActivity extends BaseActivity {

    private LinearLayout agreementBt, policyBt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_agreement_select"));
        initView();
        initEvent();
        // 监测
        OperationsTrackDataApi.pageViewEvent("agreement_policy", "0");
    }

    private void initView() {
        agreementBt = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_agree"));
        policyBt = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_policy"));
    }

    private void initEvent() {
        // Any exception from the tracking call or the jump is caught and dropped, so a failed
        // click leaves this screen open instead of crashing it.
        agreementBt.setOnClickListener(view -> {
            try {
                OperationsTrackDataApi.clickEvent("agreement_policy", "agreement");
                AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            } catch (Exception ignored) {
            }
        });
        policyBt.setOnClickListener(view -> {
            try {
                OperationsTrackDataApi.clickEvent("agreement_policy", "policy");
                AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        OperationsTrackDataApi.clickEvent("agreement_policy", "close");
        super.onBackPressed();
    }


    /**
     * The View argument is not read; the method logs the close and finishes like the back key
     * does.
     */
    public void back(View view) {
        OperationsTrackDataApi.clickEvent("agreement_policy", "close");
        this.finish();
    }
}
