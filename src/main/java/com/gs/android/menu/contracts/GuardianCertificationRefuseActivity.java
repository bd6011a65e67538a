/*
 * Shows the guardian refusal screen, whose only action records agreement result 5, closes all
 * screens and calls GSCallbackHelper.onExit.
 */
package com.gs.android.menu.contracts;

import android.os.Bundle;
import android.widget.Button;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class GuardianCertificationRefuseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_guardian_certification_refuse"));

        Button nextStep = findViewById(ResourceUtil.getId(this, "gs_id_btn_next_step"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextStep);
        // The result is tracked before finishAll, and control then passes to the exit callback.
        nextStep.setOnClickListener(view -> {
            OperationsTrackDataApi.apiEvent("agreement", "finish",
                    OperationsTrackDataApi.createStringHashMap("result", "5"));
            finishAll();
            GSCallbackHelper.onExit();
        });
    }

    /**
     * The back press is swallowed, so the user cannot return to earlier screens and must leave
     * through the button.
     */
    @Override
    public void onBackPressed() {

    }
}
