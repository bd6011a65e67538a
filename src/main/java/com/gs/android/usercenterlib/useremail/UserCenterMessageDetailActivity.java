package com.gs.android.usercenterlib.useremail;

import android.os.Bundle;
import android.view.View;

import com.gs.android.base.utils.ResourceUtil;

/**
 * One message on its own screen, for layouts whose list has no detail pane. Extra: message_id.
 */
public class UserCenterMessageDetailActivity extends UserCenterMessageBaseActivity {

    private UserCenterPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_message_detail"));
        initParentView();
        mPresent = new UserCenterPresent(this);
        mPresent.queryMessageContent(getIntent().getStringExtra("message_id"));
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresent.stopQueryMessageContent();
        super.onDestroy();
    }
}
