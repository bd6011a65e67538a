package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

/**
 * Changes the password: the current one, the new one twice. Extra: access_key. On success the
 * server ends the account's sessions, and the success screen logs out.
 */
public class UserCenterResetPwdActivity extends BaseActivity {

    private EditText oldPwdView;
    private EditText newPwdView;
    private EditText confirmPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_reset_pwd"));
        oldPwdView = findViewById(ResourceUtil.getId(mContext, "gs_id_et_old_pwd"));
        newPwdView = findViewById(ResourceUtil.getId(mContext, "gs_id_et_new_pwd"));
        confirmPwdView = findViewById(ResourceUtil.getId(mContext, "gs_id_et_confirm_pwd"));
        OperationsTrackDataApi.pageViewEvent("modify_pwd", "0");
    }

    public void back(View view) {
        finish();
    }

    public void resetPwd(View view) {
        String oldPwd = oldPwdView.getText().toString();
        String newPwd = newPwdView.getText().toString();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_pwd")));
            return;
        }
        if (!newPwd.equals(confirmPwdView.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_pwd_not_same")));
            return;
        }
        OperationsTrackDataApi.clickEvent("modify_pwd", "confirm");
        NetworkUtil.execute(Host.loginHost, NetPath.CHANGE_PASSWORD,
                ParamsBuilder.builder()
                        .newParam("access_key", getIntent().getStringExtra("access_key"))
                        .newParam("old_pwd", oldPwd)
                        .newParam("pwd", newPwd)
                        .build(),
                new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        finish();
                        Router.getInstance().build("/userCenter/UserCenterResetPwdSuccessActivity").navigation();
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        ToastUtils.showToast(message);
                    }
                });
    }
}
