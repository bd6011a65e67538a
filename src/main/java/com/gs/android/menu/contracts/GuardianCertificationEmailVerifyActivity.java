/*
 * Runs the guardian email verification screen: it shows a 60-second cooldown on the resend link,
 * sends the stored email ticket to the mail check endpoint when the user taps next, and resends
 * the email on request. The email, email type and ticket come from the launching intent, and each
 * successful resend swaps in a fresh ticket for later checks. The check result decides the flow.
 * Approval, or an answer it cannot use, closes all screens and loads announcements, while a
 * decline stores a six-day wait and opens the failure screen. More than three counted failures in
 * a row on either request end the flow the same way as an unusable answer.
 */
package com.gs.android.menu.contracts;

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
import com.gs.android.base.constant.NetErrorCodeUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.menu.model.ContractsConstant.UnderAgeStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GuardianCertificationEmailVerifyActivity extends BaseActivity {
    private static final String TAG = "GuardianCertificationEmailVerify";
    private TextView tvSendAgain;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Seconds left on the resend cooldown; each timer tick shows it and then lowers it, and it is
     * set back to 60 once it reaches 0.
     */
    private int count = 60;
    /**
     * Time of the last accepted tap on the next button, used to drop taps that come within one
     * second of it; 0 means no tap has been accepted yet.
     */
    private long firstClicked;
    private String originText;
    private String email;
    private String emailType;
    /**
     * Passed unchanged, with nightPushType, to the announcement loader on each path that closes
     * the flow and loads announcements; 2 is used when the intent carries no value.
     */
    private int contractsType = 2;
    private boolean nightPushType = false;
    /**
     * Ticket sent with the mail check request; it starts as the intent extra and is replaced by
     * the ticket returned from each successful resend.
     */
    private String emailTicket;
    private final String AUTHORIZATION_STATE = "authorization_state";
    /**
     * Sent as region_group_id with each resend; it stays -1 when the intent lacks the extra.
     */
    private int mCurrentRegionGroupId;
    /**
     * Values of authorization_state that the check handles by name; any other value takes the
     * downgrade path.
     */
    private static final int APPROVED = 1;
    private static final int DECLINED = 2;

    /**
     * Consecutive counted failures of the check and send requests. A success, or an error that
     * NetErrorCodeUtils reports as not blacklisted, resets the matching counter, and a count above
     * 3 ends the flow.
     */
    private int eMailCheckErrorCount = 0;
    private int eMailSendErrorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_guardian_certification_email_verify"));
        tvSendAgain = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_send_email_again"));
        // Label without the countdown suffix, kept so each tick can rebuild the text and the last
        // tick can restore it.
        originText = (String) tvSendAgain.getText();
        Button nextStep = findViewById(ResourceUtil.getId(this, "gs_id_btn_next_step"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextStep);
        nextStep.setOnClickListener(view -> {
            // Debounce: with the last accepted tap at t, a tap at t+800 ms is ignored and one at
            // t+1200 ms runs the check.
            if (firstClicked == 0 || System.currentTimeMillis() - firstClicked > 1000) {
                firstClicked = System.currentTimeMillis();
                nextStep();
            }
        });

        tvSendAgain.setOnClickListener(view -> {
            sendEmail(null);
            OperationsTrackDataApi.clickEvent("verify_parent", "resent_mail");
        });
        // The cooldown starts as soon as the screen opens, so the resend link stays disabled for
        // the first 60 seconds.
        startCountDown();

        if (getIntent() != null) {
            this.email = getIntent().getStringExtra("email");
            this.emailType = getIntent().getStringExtra("email_type");
            this.contractsType = getIntent().getIntExtra("contracts_type", 2);
            this.nightPushType = getIntent().getBooleanExtra("night_push_type", false);
            mCurrentRegionGroupId = getIntent().getIntExtra("region_group_id", -1);
            this.emailTicket = getIntent().getStringExtra("email_ticket");
        }
    }

    /**
     * Asks the server whether the guardian has acted on the email and routes the user by the
     * answer; when offline it only shows a toast.
     */
    private void nextStep() {
        if (!CommonUtils.isConnectingToInternet(this)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_network_error")));
            return;
        }
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("email_ticket", this.emailTicket)
                .newParam("email", this.email)
                .newParam("email_type", this.emailType)
                .build();
        TrackDataApi.pageViewEvent("mail_service", "verify", null);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check", params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // Any response, even one it cannot use, breaks the run of counted failures.
                eMailCheckErrorCount = 0;
                if (data == null) {
                    LogUtils.e(TAG, "data is null");
                    TrackDataApi.emailVerifyDowngrade();
                    finishAll();
                    AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailVerifyActivity.this, contractsType, nightPushType);
                    return;
                }
                // Only a Double authorization_state is accepted; a missing key or any other type
                // takes the same downgrade exit as a null response.
                Object state = data.get(AUTHORIZATION_STATE);
                if (state instanceof Double) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", String.valueOf(1));
                    TrackDataApi.pageViewEvent("mail_service", "verify_result", map);
                } else {
                    LogUtils.e(TAG, "data is error");
                    TrackDataApi.emailVerifyDowngrade();
                    finishAll();
                    AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailVerifyActivity.this, contractsType, nightPushType);
                    return;
                }
                // The state is truncated to an int for the switch, so 1.0 matches APPROVED and 2.0
                // matches DECLINED.
                int status = ((Double) state).intValue();
                Map<String, String> eventParams = new HashMap<>();
                switch (status) {
                    case APPROVED:
                        LogUtils.d(TAG, "authorization state approved");
                        // The new status is stored and the refuse-tip counter cleared before all
                        // screens close, so later screens read the updated status.
                        GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_PASSED);
                        PreLoginContractsActivity.clearShowRefuseTipCount();
                        eventParams.put("code", String.valueOf(1));
                        TrackDataApi.pageViewEvent("underage", "result", eventParams);
                        OperationsTrackDataApi.apiEvent("agreement", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "1"));
                        finishAll();
                        AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailVerifyActivity.this, contractsType, nightPushType);
                        break;
                    case DECLINED:
                        LogUtils.d(TAG, "authorization state declined");
                        GameSpUtils.getInstance().putInt("current_underage_status", UnderAgeStatus.VERIFICATION_FAILED);
                        PreLoginContractsActivity.clearShowRefuseTipCount();
                        eventParams.put("code", String.valueOf(3));
                        TrackDataApi.pageViewEvent("underage", "result", eventParams);
                        // Records a deadline six days from now, which
                        // TimeCheckerManager.getRemainingDays later turns back into whole days
                        // left; the same 6 goes to the failure screen as remain_days.
                        new TimeCheckerManager().setSixDayAfterTimeStamp(6L);
                        finishAll();
                        // A routing error is only printed, because the screens are already closed
                        // at this point.
                        try {
                            Router.getInstance().build("/loginMenu/GuardianCertificationEmailVerifyFailActivity")
                                    .withLong("remain_days", 6L).navigation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        TrackDataApi.emailVerifyDowngrade();
                        LogUtils.d(TAG, "authorization state ignore");
                        finishAll();
                        AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailVerifyActivity.this, contractsType, nightPushType);
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                LogUtils.e(TAG, "error code " + errorCode + " message " + message);
                // Errors reported as not blacklisted reset the counter and other errors add one.
                // The fourth such failure in a row exits, and earlier ones only show the server
                // message.
                if (NetErrorCodeUtils.isNotInBlackCodeList(errorCode, message)) {
                    eMailCheckErrorCount = 0;
                } else {
                    eMailCheckErrorCount = eMailCheckErrorCount + 1;
                }

                if (eMailCheckErrorCount > 3) {
                    eMailCheckErrorCount = 0;
                    TrackDataApi.emailVerifyDowngrade();
                    LogUtils.d(TAG, "authorization state ignore");
                    finishAll();
                    AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailVerifyActivity.this, contractsType, nightPushType);
                } else {
                    ToastUtils.showToast(message);
                }

                // Every failed check is tracked with result 2, including the failure that triggers
                // the exit.
                Map<String, String> map = new HashMap<>();
                map.put("result", String.valueOf(2));
                map.put("code", String.valueOf(errorCode));
                map.put("message", message);
                TrackDataApi.pageViewEvent("mail_service", "verify_result", map);
            }
        });
    }

    /**
     * Ticks once per second on a new single-thread executor and posts each tick to the UI thread,
     * because the views may only be changed there.
     */
    private void startCountDown() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            // Each tick shows the remaining seconds and keeps the link disabled. From 60 the text
            // reads 60s, 59s and so on, and the 61st tick, about 60 seconds in, sees 0 and
            // restores the label.
            tvSendAgain.setText(originText + "(" + count + "s)");
            tvSendAgain.setTextColor(Color.GRAY);
            tvSendAgain.setEnabled(false);
            if (count == 0) {
                tvSendAgain.setText(originText);
                // When is9626PlatForm() is true, the link gets gs_color_9499A0. Otherwise it gets
                // gs_color_main and then goes through the feature flag text colour update.
                if(GameModel.getCurrentPlatform().is9626PlatForm()){
                    int textColor = ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_9499A0"));
                    tvSendAgain.setTextColor(textColor);
                } else {
                    int textColor = ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main"));
                    tvSendAgain.setTextColor(textColor);
                    FeatureFlagsManager.getInstance().updateTextViewColor(tvSendAgain);
                }
                // Shutting down the executor stops the ticks, and count is reset so a later
                // startCountDown begins again at 60.
                scheduledExecutorService.shutdown();
                tvSendAgain.setEnabled(true);
                count = 60;
                return;
            }
            --count;
        }), 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so none reach the views of a destroyed activity.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Requests a new verification email. ticket is null from the resend link, and it holds the
     * token from a passed recaptcha challenge on a retry, when it is sent as ticket.
     */
    public void sendEmail(String ticket) {
        if (!CommonUtils.isConnectingToInternet(this)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_network_error")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", this.email);
        params.put("email_type", this.emailType);
        // region_group_id is sent as "-1" when the intent had no value.
        params.put("region_group_id", String.valueOf(mCurrentRegionGroupId));
        params.put("sdk_install_id", GameModel.getInstallId());
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);

        }
        String mailSendUrl = GameModel.getCurrentPlatform().getMailSendUrl();
        LogUtils.d(TAG, "send email again");
        TrackDataApi.pageViewEvent("mail_service", "send", null);
        NetworkUtil.execute(Host.loginHost, mailSendUrl, params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // A response without a String email_ticket leaves nothing to check later, so the
                // flow ends as a downgrade.
                if (data == null || !data.containsKey("email_ticket") || !(data.get("email_ticket") instanceof String)) {
                    TrackDataApi.sendEmailDowngrade();
                    finishAll();
                    AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailVerifyActivity.this, contractsType, nightPushType);
                } else {
                    // The new ticket replaces the old one for the next check, and the cooldown
                    // restarts.
                    emailTicket = (String) data.get("email_ticket");
                    startCountDown();

                    Map<String, String> map = new HashMap<>();
                    map.put("result", String.valueOf(1));
                    TrackDataApi.pageViewEvent("mail_service", "send_result", map);
                }
                // Any success, usable or not, resets the send failure counter.
                eMailSendErrorCount = 0;
            }

            @Override
            public void onRequestFailed(int errorCode, String message, Map<String, Object> data) {
                // Failure code 200007 with data hands the data to RecaptchaManager. A passed
                // challenge retries the send with its token, and a failed one only resets the
                // counter, without a toast.
                if (errorCode == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String token) {
                            sendEmail(token);
                        }

                        @Override
                        public void onFail() {
                            eMailSendErrorCount = 0;
                        }
                    });
                } else {
                    Map<String, String> failedParams = new HashMap<>();
                    failedParams.put("result", String.valueOf(2));
                    failedParams.put("code", String.valueOf(errorCode));
                    failedParams.put("message", message);
                    TrackDataApi.pageViewEvent("mail_service", "send_result", failedParams);

                    // The counting matches the check: the fourth counted failure in a row ends the
                    // flow, and earlier ones show the server message.
                    if (NetErrorCodeUtils.isNotInBlackCodeList(errorCode, message)) {
                        eMailSendErrorCount = 0;
                    } else {
                        eMailSendErrorCount = eMailSendErrorCount + 1;
                    }

                    if (eMailSendErrorCount > 3) {
                        eMailSendErrorCount = 0;
                        TrackDataApi.sendEmailDowngrade();
                        LogUtils.d(TAG, "authorization state ignore");
                        finishAll();
                        AnnouncementService.INSTANCE.getAnnouncementData(GuardianCertificationEmailVerifyActivity.this, contractsType, nightPushType);
                    } else {
                        ToastUtils.showToast(message);
                    }
                }
            }
        });
    }
}
