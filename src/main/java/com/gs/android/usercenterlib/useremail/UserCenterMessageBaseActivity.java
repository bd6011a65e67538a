package com.gs.android.usercenterlib.useremail;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.webkit.WebView;
import android.widget.TextView;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Shared part of the message screens: the detail pane (title, time and a web view for the content),
 * present only in layouts that have one.
 */
public class UserCenterMessageBaseActivity extends BaseActivity {

    /**
     * Null when the current layout has no detail pane.
     */
    protected WebView mDetailWebView;
    private TextView mDetailTitleView;
    private TextView mDetailTimeView;

    /**
     * Binds the detail pane of the layout just set.
     */
    protected void initParentView() {
        mDetailWebView = findViewById(ResourceUtil.getId(mContext, "gs_wv_message_detail"));
        mDetailTitleView = findViewById(ResourceUtil.getId(mContext, "gs_tv_message_title"));
        mDetailTimeView = findViewById(ResourceUtil.getId(mContext, "gs_tv_message_time"));
    }

    protected void setContent(UserMessageContentEntity entity) {
        if (entity == null || isFinishing()) {
            return;
        }
        if (mDetailTitleView != null) {
            mDetailTitleView.setText(entity.getTitle());
        }
        if (mDetailTimeView != null) {
            mDetailTimeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", entity.getCreateTime() * 1000));
        }
        if (mDetailWebView != null) {
            String content = TextUtils.isEmpty(entity.getContent()) ? "" : entity.getContent();
            mDetailWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
