package com.gs.android.forgetpwdlib.activity;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.IForgetPwdService;

import java.util.Map;

/**
 * Phone reset, last step: the e-mail reset's screen, the new password sent with the SMS ticket and
 * code checked on the screen before.
 */
public class ForgetPwdResetPwdWithTelActivity extends ForgetPwdResetPwdActivity {

    @Override
    protected void reset(String pwd) {
        IForgetPwdService service = Router.getInstance().navigation(IForgetPwdService.class);
        service.resetPwdWithTel(pwd, getIntent().getStringExtra("sms_ticket"), getIntent().getStringExtra("sms_code"),
                new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        Router.getInstance().build("/forgetPwd/ForgetPwdResetSuccessActivity").navigation();
                        finish();
                    }

                    @Override
                    public void onRequestFailed(int code, String errMsg, Map<String, Object> data) {
                        ToastUtils.showToast(errMsg);
                    }
                });
    }
}
