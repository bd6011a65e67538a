/*
 * Shows the screen after a registration email has been sent. A 60-second countdown keeps the
 * resend label disabled; resending posts the email again; the next step checks the email ticket
 * with the server to finish either a normal email registration or a tourist account upgrade. The
 * email, password, type and access key come from the launching Intent and are read again on each
 * request. emailTicket starts from the Intent extra, is replaced by each successful resend, and is
 * what nextStep submits, while pageName, set once in initData, names the page in most tracking
 * events.
 */
package com.gs.android.accountreg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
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

/**
 * 发送邮箱后的确认页面
 */
public class EmailRegConfirmActivity extends BaseActivity {
    /**
     * Seconds left before resend is allowed; shown in the label on each tick, decremented once per
     * second and set back to 60 when it reaches zero, so a later countdown starts full again.
     */
    private int count = 60;
    private ScheduledExecutorService scheduledExecutorService;
    private String emailTicket;
    private TextView tvSendAgain;
    private String originText;
    private boolean isFromLoginV2Menu = false;
    /**
     * Tracking page name chosen by initData and reused by the resend click and most nextStep
     * events.
     */
    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_reg_confirm"));
        initData();
        tvSendAgain = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_send_email_again"));
        Button nextBtn = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextBtn);
        // Keeps the label's base text so each tick appends the seconds to it rather than to the
        // previous tick's text.
        originText = (String) tvSendAgain.getText();
        emailTicket = getIntent().getStringExtra("email_ticket");
        // The countdown starts at once, so resend stays disabled for the first 60 seconds on this
        // screen.
        startCountDown();
    }

    /**
     * Reads the flags only when an Intent exists; the tourist-upgrade flag takes precedence over
     * the menu flag, so an upgrade started from the v2 menu is still tracked as
     * register_account_update.
     */
    public void initData() {
        boolean touristUpgrade = false;
        if (getIntent() != null) {
            isFromLoginV2Menu = getIntent().getBooleanExtra("from_loin_v2_menu", false);
            touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        }
        if (touristUpgrade) {
            pageName = "register_account_update";
        } else {
            pageName = isFromLoginV2Menu ? "register_v2" : "register_v1";
        }
    }

    /**
     * 重新获取邮箱验证码倒计时
     */
    private void startCountDown() {
        // Each call makes a new single-thread executor; resend only becomes clickable again after
        // the previous one has shut itself down in the count == 0 branch.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Ticks run on the executor thread, so the view updates and the count changes are
                // posted to the UI thread, which means count is only touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick (delay 0) shows "(60s)" and count becomes 59; 60
                        // ticks later count is 0, the label briefly gets "(0s)" and is replaced
                        // below by the bare text.
                        tvSendAgain.setText(originText + "(" + count + "s)");
                        tvSendAgain.setTextColor(Color.GRAY);
                        tvSendAgain.setEnabled(false);
                        if (count == 0) {
                            tvSendAgain.setText(originText);
                            // On the is9626PlatForm platform the re-enabled label uses
                            // gs_color_9499A0; otherwise it uses gs_color_main and then the
                            // feature-flag text colour update.
                            if(GameModel.getCurrentPlatform().is9626PlatForm()){
                                int colorMain = ResourceUtil.getColor(EmailRegConfirmActivity.this, ResourceUtil.getColorId(EmailRegConfirmActivity.this, "gs_color_9499A0"));
                                tvSendAgain.setTextColor(colorMain);
                            }else{
                                int colorMain = ResourceUtil.getColor(EmailRegConfirmActivity.this, ResourceUtil.getColorId(EmailRegConfirmActivity.this, "gs_color_main"));
                                tvSendAgain.setTextColor(colorMain);
                                FeatureFlagsManager.getInstance().updateTextViewColor(tvSendAgain);
                            }
                            // Stopping the executor ends the ticks; without it the next tick would
                            // disable the label again and show the count restarted from 60.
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

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow cancels pending ticks so no Runnable keeps posting label updates after the
        // activity is destroyed.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Click handler for resend: tracks the click, then sends without a captcha ticket.
     */
    public void sendEmail(final View view) {
        OperationsTrackDataApi.clickEventWithLogin(this.pageName, "resent_mail");
        sendEmail(view, null);
    }

    /**
     * 发送验证邮箱
     *
     * @param ticket 人机验证后的ticket
     */
    public void sendEmail(final View view, String ticket) {
        // All request fields are re-read from the launching Intent; ticket is null on the first
        // try and set only when retrying after a captcha.
        new EmailRegistrationTask().execute(getIntent().getStringExtra("email"),
                getIntent().getStringExtra("pwd"), ticket, getIntent().getStringExtra("email_type"),getIntent().getStringExtra("access_key"),
                new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(final Map<String, Object> data) {

                // A new ticket must be a String; it replaces the old one used by nextStep and
                // restarts the countdown. Any other response is reported as an unknown error with
                // code 30000.
                if (data != null && data.containsKey("email_ticket") && data.get("email_ticket") instanceof String) {
                    emailTicket = (String) data.get("email_ticket");
                    startCountDown();
                } else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.registerResult(false, 30000, "data_error");
                }
            }

            @Override
            public void onRequestFailed(int code, String errMsg, Map<String, Object> data) {
                // Failure code 200007 with data runs the recaptcha flow and, on success, calls
                // this method again with the returned ticket; other failures only show the server
                // message.
                if (code == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            sendEmail(view, ticket);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    ToastUtils.showToast(errMsg);
                }
            }
        });
    }

    /**
     * Confirms the email by posting the current emailTicket with the email and type to mail.check;
     * third_payment_voucher is added only when GameModel has non-empty sign data.
     */
    public void nextStep(View view) {
        String email = getIntent().getStringExtra("email");
        String emailType = getIntent().getStringExtra("email_type");
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("email_ticket", emailTicket)
                .newParam("email", email)
                .newParam("email_type", emailType)
                .build();
        if(!TextUtils.isEmpty(GameModel.getSignData())){
            params.put("third_payment_voucher",GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check",
                params,
                new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User data) {
                // A tourist upgrade drops the cached tourist access key, marks the stored user as
                // not new with login type 0 from account_upgrade, tracks method 3 as a success and
                // routes to the bind-success page, passing on the origin flags and pay bundle from
                // this Intent.
                boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade",false);
                if (touristUpgrade) {
                    new TouristUtils().deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
                    User user = UserModel.getInstance().getUser();
                    if(user!=null){
                        user.setNotNewUser();
                        user.setLoginType(0);
                        user.setLoginFrom("account_upgrade");
                    }
                    UserModel.getInstance().saveUser(user);
                    TrackDataApi.guestUpgradeResult("3", true, 0, "");
                    OperationsTrackDataApi.apiEvent("account_upgrade", "result",OperationsTrackDataApi.createStringHashMap("method", "3","result", "1"));
                    finishAll();
                    Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity").
                            withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false)).
                            withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false)).
                            withBundle("payInfo", getIntent().getBundleExtra("payInfo")).
                            withBoolean("from_game", getIntent().getBooleanExtra("from_game", false)).
                            navigation();
                }else{
                    // A normal registration needs a User body; a null one is reported as error
                    // 30000 and the screen stays open.
                    if (data == null) {
                        ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                        TrackDataApi.registerResult(false, 30000, "data_error");
                        HashMap<String, String> extrasData = OperationsTrackDataApi.createStringHashMap("result", "2",
                                        "code", String.valueOf(30000), "message", "data_error");
                        OperationsTrackDataApi.apiEvent(EmailRegConfirmActivity.this.pageName, "finish", extrasData);
                        return;
                    }
                    // The new user is saved with login type 0 and this screen's pageName as its
                    // source before routing to the success page with the same menu flag.
                    data.setLoginType(0);
                    data.setLoginFrom(EmailRegConfirmActivity.this.pageName);
                    UserModel.getInstance().saveUser(data);
                    HashMap<String, String> extrasData = OperationsTrackDataApi.createStringHashMap("result",  "1");
                    OperationsTrackDataApi.apiEvent(EmailRegConfirmActivity.this.pageName, "result", extrasData, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                    finishAll();
                    Router.getInstance().build("/emailRegistration/EmailRegSuccess")
                            .withBoolean("from_loin_v2_menu", EmailRegConfirmActivity.this.isFromLoginV2Menu).navigation();
                }
            }

            @Override
            public void onRequestFailed(int code, String errMsg, Map<String, Object> data) {
                // The server message is always shown; tracking then splits as on success, logging
                // a failed upgrade or a result 2 event with the code and message.
                ToastUtils.showToast(errMsg);
                boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade",false);
                if (touristUpgrade) {
                    TrackDataApi.guestUpgradeResult("3", false, code, errMsg);
                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "3","result", "2"));
                }else{
                    HashMap<String, String> extrasData = OperationsTrackDataApi.createStringHashMap("result", "2",
                            "code", String.valueOf(code), "message", errMsg);
                    OperationsTrackDataApi.apiEvent(EmailRegConfirmActivity.this.pageName, "result", extrasData, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                }
            }
        });
    }
}
