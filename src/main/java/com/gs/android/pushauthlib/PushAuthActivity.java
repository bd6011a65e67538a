/*
 * Shows a prompt asking the user to turn on notifications, and sends them to the system settings
 * screen when they accept. initView binds the close button, submit button and icon, styles them
 * from feature flags and logs a page view. setEvent logs result 0 for close and 1 for submit.
 * After submit, the isClick flag makes the next onResume, when the user comes back to this screen,
 * close the activity. Every exit runs onDestroy, which fires the global "callback_push_authdialog"
 * callback with an empty bundle.
 */
package com.gs.android.pushauthlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;

public class PushAuthActivity extends BaseActivity {
    public static final String TAG = "PushAuthActivity";
    private ImageView imgClose,mPermissionIcon;
    private TextView tvSubmit;
    /**
     * Set only by the submit button, so the onResume that follows onCreate leaves the prompt open
     * on first display.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_layout_push_auth"));
        initView();
        setEvent();
    }

    protected void initView(){
        imgClose = (ImageView) findViewById(ResourceUtil.getId(mContext,"img_close"));
        tvSubmit = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_submit"));
        mPermissionIcon = (ImageView)findViewById(ResourceUtil.getId(mContext,"img_permission_icon"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(tvSubmit);
        FeatureFlagsManager.getInstance().updateImageSource(mPermissionIcon,"pushPermissionRequestIcon");
        OperationsTrackDataApi.pageViewEvent("gso_push", "setting_alert");
    }

    protected void setEvent(){
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap("result", "0");
                OperationsTrackDataApi.clickEvent("gso_push", "setting_alert_result", params);
                finish();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap("result", "1");
                OperationsTrackDataApi.clickEvent("gso_push", "setting_alert_result", params);
                PushAuthDialogUtils.goToSystemSetting((Activity) mContext);
                isClick = true;

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reached again when the user comes back from the settings screen; only then is isClick
        // true and the prompt closed.
        if (isClick){
            finish();
        }
    }

    /**
     * Left empty so the back key cannot dismiss the prompt; only the close and submit buttons end
     * it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle data = new Bundle();
        GlobalCallbackManager.getInstance().getCallback().callback("callback_push_authdialog", data);
    }
}
