/*
 * Shows the result after a guardian declines, with a try-again wait, and only lets the user leave
 * the game: the next button records agreement result 6, closes all screens and calls
 * GSCallbackHelper.onExit.
 */
package com.gs.android.menu.contracts;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class GuardianCertificationEmailVerifyFailActivity extends BaseActivity {
    public static final String REMAIN_DAYS = "remain_days";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_guardian_certification_email_verify_fail"));

        Button nextStep = findViewById(ResourceUtil.getId(this, "gs_id_btn_next_step"));
        nextStep.setOnClickListener(view -> {
            OperationsTrackDataApi.apiEvent("agreement", "finish",
                    OperationsTrackDataApi.createStringHashMap("result", "6"));
            finishAll();
            GSCallbackHelper.onExit();
        });

        TextView tryAgain = findViewById(ResourceUtil.getId(this, "gs_id_tv_try_again"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextStep);
        // The wait text is the localized template filled with the remain_days extra, which is 6
        // when the extra is absent.
        tryAgain.setText(String.format( getString(ResourceUtil.getStringId(this, "gs_string_login_guardian_certification_try_later")),getIntent().getLongExtra(REMAIN_DAYS,6L)));
    }

    /**
     * Empty override: the system back press is ignored, so the button is the only way off this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }
}
