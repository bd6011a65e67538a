/*
 * Second step of email password recovery. It shows a 60-second countdown on the resend control and
 * lets the user resend the reset email. It checks the email_ticket with the server before opening
 * ForgetPwdResetPwdActivity. emailTicket starts from the intent and is replaced after each
 * successful resend, so the check uses the newest ticket. The countdown ticks on a single-thread
 * scheduler but changes views only through runOnUiThread, and onDestroy shuts the scheduler down.
 */
package com.gs.android.forgetpwdlib.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForgetEmailPwdCaptchaConfirmActivity extends BaseActivity {

    /**
     * Replaced by a new scheduler on each startCountDown call.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Seconds left before resend is allowed. It is read and changed only inside the UI-thread
     * runnable and reset to 60 when the countdown ends.
     */
    private int count = 60;
    private TextView tvSendAgain;
    private String emailTicket;
    private String email;
    private String emailType;
    private String originText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd_captcha_confirm");
        setContentView(layoutId);
        emailTicket = getIntent().getStringExtra("email_ticket");
        email = getIntent().getStringExtra("email");
        emailType = getIntent().getStringExtra("email_type");
        tvSendAgain = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_send_email_again"));
        Button button = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(button);
        // Label without the seconds suffix, kept to rebuild the countdown text on each tick.
        originText = (String) tvSendAgain.getText();
        startCountDown();
    }

    private void startCountDown() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Ticks every 1000 ms, starting at once. With count at 60 the first tick shows "(60s)" and
        // decrements. The tick that sees 0 shows the plain label, so resend is enabled again after
        // 61 ticks, about 60 seconds after start.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSendAgain.setText(originText + "(" + count + "s)");
                        tvSendAgain.setTextColor(Color.GRAY);
                        tvSendAgain.setEnabled(false);
                        if (count == 0) {
                            tvSendAgain.setText(originText);
                            // The re-enabled text color depends on the current platform. The other
                            // branch also applies the feature-flag color.
                            if (GameModel.getCurrentPlatform().is9626PlatForm()){
                                int colorId1 = ResourceUtil.getColorId(ForgetEmailPwdCaptchaConfirmActivity.this, "gs_color_9499A0");
                                int color = ResourceUtil.getColor(ForgetEmailPwdCaptchaConfirmActivity.this,colorId1);
                                tvSendAgain.setTextColor(color);
                            }else {
                                int colorId1 = ResourceUtil.getColorId(ForgetEmailPwdCaptchaConfirmActivity.this, "gs_color_main");
                                int color = ResourceUtil.getColor(ForgetEmailPwdCaptchaConfirmActivity.this,colorId1);
                                tvSendAgain.setTextColor(color);
                                FeatureFlagsManager.getInstance().updateTextViewColor(tvSendAgain);
                            }
                            // Stopping the scheduler and resetting count lets a later
                            // startCountDown begin again from 60.
                            scheduledExecutorService.shutdown();
                            tvSendAgain.setEnabled(true);
                            count = 60;
                            return;
                        }
                        count--;
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);

    }

    @Override
    protected void onDestroy() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    public void back(View v) {
        finish();
    }

    /**
     * Handler for the resend control. It tracks the click once, then sends without a recaptcha
     * ticket.
     */
    public void sendEmail(final View v) {

        OperationsTrackDataApi.clickEventWithLogin("retrieve_pwd", "resent_mail");
        sendEmail(v, null);
    }

    /**
     * Resends using the img_token and captcha from the intent, the ones sent on the previous
     * screen, plus the stored email and type.
     */
    public void sendEmail(final View v, String ticket) {

        final Map<String, String> params = new HashMap<>();
        final String imgToken = getIntent().getStringExtra("img_token");
        final String captcha = getIntent().getStringExtra("captcha");
        params.put("email", email);
        params.put("img_token", imgToken);
        params.put("email_type", emailType);
        params.put("captcha", captcha);
        if (!TextUtils.isEmpty(ticket)){
            params.put("ticket",ticket);
        }

        String emailUrl = GameModel.getCurrentPlatform().getMailSendUrl();

        NetworkUtil.execute(Host.loginHost, emailUrl, params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    // The new ticket replaces the old one for nextStep, and the countdown starts
                    // again.
                    emailTicket = (String) data.get("email_ticket");
                    startCountDown();
                }
            }

            @Override
            public void onRequestFailed(int code, String errMsg, Map<String, Object> data) {
                // On code 200007 with data, a successful recaptcha reruns this method with its
                // ticket; a failed one does nothing.
                if (code == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            sendEmail(v,ticket);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }else {
                    ToastUtils.showToast(errMsg);
                }
            }
        });

    }

    public void nextStep(View v) {
        // Sends the current emailTicket with the email and type to mail.check.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check", ParamsBuilder.builder().newParam("email_ticket", emailTicket).newParam("email", email).newParam("email_type", emailType).build(), new BasicHttpCallback(this) {

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // On success it opens the reset screen with the same ticket and the from_upgrade
                // flag, and records result 1 with code 0. It then closes this screen, so back does
                // not return here.
                Router.getInstance().build("/forgetPwd/ForgetPwdResetPwdActivity").withString("email_ticket", emailTicket).withBoolean("from_upgrade",getIntent().getBooleanExtra("from_upgrade",false)).navigation();

                Map<String,String> map = new HashMap<>();
                map.put("result","1");
                map.put("code","0");
                map.put("message","");
                TrackDataApi.pageViewEvent("pwd", "email_verify_result",map);

                finish();
            }
            @Override
            public void onRequestFailed(int code, String errMsg, Map<String, Object> data) {
                // On failure it shows the server message, stays on this screen, and records result
                // 2 with the server code and message.
                ToastUtils.showToast(errMsg);
                Map<String,String> map = new HashMap<>();
                map.put("result","2");
                map.put("code",String.valueOf(code));
                map.put("message",errMsg);
                TrackDataApi.pageViewEvent("pwd", "email_verify_result",map);
            }
        });
    }
}
