/*
 * Asks the user to confirm revoking the account. onCreate loads an optional custom notice and
 * success-toast text from the revoke config endpoint, and submit posts the revoke request. On
 * success the local stored record and the in-memory user are removed, a toast is shown, all
 * activities are closed and the game is told the account is invalid. Leaving through back or the
 * back key is tracked as a cancel.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.model.DeleteRoleEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除角色提示
 */
public class UserCenterDeleteRoleActivity extends BaseActivity {
    private TextView accountDeleteContentTv;
    /**
     * Filled by the config request and null until it succeeds. In that case submit falls back to
     * the built-in success string.
     */
    private String deleteRoleToastTip;// 销毁账号成功的toast
    /**
     * Made visible once the config request finishes.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center_role_delete"));

        Button deleteAccountCancelButton = findViewById(ResourceUtil.getId(mContext, "gs_delete_account_cancel"));
        Button deleteAccountOkButton = findViewById(ResourceUtil.getId(mContext, "gs_delete_account_ok"));
        accountDeleteContentTv = findViewById(ResourceUtil.getId(mContext, "gs_account_delete_content1"));
        rootView = findViewById(ResourceUtil.getId(mContext, "gs_account_delete_root"));

        //根据feature flags修改页面样式
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(deleteAccountCancelButton);
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(deleteAccountOkButton);

        // 账号注销弹窗曝光事件
        OperationsTrackDataApi.pageViewEvent("destroy_account_agreement", "0");

        initData();
    }

    /**
     * 请求接口获取是否自定义公告、Toast提示
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        User user = UserModel.getInstance().getUser();
        // With no user the config request is still sent, just without access_key.
        if (user != null) {
            params.put("access_key", user.getAccessKey());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/revoke.account/config",
                params, new SimpleHttpCallback<DeleteRoleEntity>(DeleteRoleEntity.class, this) {
                    @Override
                    public void onRequestSuccess(DeleteRoleEntity data) {
                        if (data != null) {
                            deleteRoleToastTip = data.getRevokeApplySuccessMessage();
                            // A non-empty custom notice replaces the body text; an empty one
                            // leaves the layout's default text.
                            if (!TextUtils.isEmpty(data.getRevokeApplyNotice())) {
                                if (accountDeleteContentTv != null) {
                                    accountDeleteContentTv.setText(data.getRevokeApplyNotice());
                                }
                            }
                        }
                    }

                    // The root is revealed in onFinish rather than in onRequestSuccess. The page
                    // thus appears after the request ends, showing the default text when no custom
                    // notice arrived.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (rootView != null) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Failures are ignored, so the default notice and toast text remain.
                    @Override
                    public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                    }
                });

    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        finish();

        // 放弃注销事件
        OperationsTrackDataApi.clickEvent("destroy_account_agreement", "cancel");
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // The cancel event is tracked for the back key as well, matching back().
        super.onBackPressed();
        // 放弃注销事件
        OperationsTrackDataApi.clickEvent("destroy_account_agreement", "cancel");
    }

    /**
     * 删除角色
     *
     * @param view
     */
    public void submit(View view) {
        User user = UserModel.getInstance().getUser();

        // No stored user means nothing to revoke, so the tap is ignored and no confirm event is
        // tracked.
        if (user == null) {
            return;
        }

        // 确认注销事件
        OperationsTrackDataApi.clickEvent("destroy_account_agreement", "confirm");

        // The revoke request identifies the account by both access_key and cp_uid, taken from the
        // same stored user.
        ParamsBuilder builder =ParamsBuilder.builder()
                .newParam("access_key", user.getAccessKey())
                .newParam("cp_uid", user.getUid());
        NetworkUtil.execute(Host.loginHost, "/gapi/client/revoke.account", builder.build(), new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // The user is read again after the response. Its uid selects the local database
                // record to delete before the in-memory user is cleared.
                User user = UserModel.getInstance().getUser();
                if (user != null) {
                    DBUtils.getInstance().deleteUserByUid(user.getUid());
                }
                UserModel.getInstance().clearUser();

                // 销毁账号成功
                if (!TextUtils.isEmpty(deleteRoleToastTip)) {
                    ToastUtils.showToast(deleteRoleToastTip);
                } else {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(UserCenterDeleteRoleActivity.this, "gs_string_revoke_success")));
                }

                // finishAll closes the activities before onAccountInvalid notifies the game.
                finishAll();

                GSCallbackHelper.onAccountInvalid();
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                // On failure the server message is shown and the page stays open, so the user can
                // try again.
                ToastUtils.showToast(message);
            }
        });
    }
}
