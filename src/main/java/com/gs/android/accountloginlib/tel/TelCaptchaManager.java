package com.gs.android.accountloginlib.tel;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an SMS code to a phone number. The server may first ask for a human check (200007),
 * shown by RecaptchaManager; the send is then repeated with its ticket. A sent code starts the
 * resend countdown on the "get code" button and hands the SMS ticket to the caller.
 */
public class TelCaptchaManager {
    private static final long COUNTDOWN_MS = 60 * 1000L;

    public interface OnSmsSendListener {
        void onSmsSend(SmsData data);
    }

    /**
     * @param type what the code is for, sent as is (0: login)
     */
    public static void showTelCaptchaCodeDialog(int type, Activity activity, CaptchaTextView sendButton, String tel,
                                                String countryId, OnSmsSendListener listener) {
        send(type, activity, sendButton, tel, countryId, null, listener);
    }

    private static void send(int type, Activity activity, CaptchaTextView sendButton, String tel, String countryId,
                             String ticket, OnSmsSendListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("country_id", countryId);
        params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        sendButton.setEnabled(false);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.send", params, new BasicHttpCallback(activity) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Object smsTicket = data == null ? null : data.get("sms_ticket");
                if (!(smsTicket instanceof String)) {
                    sendButton.setEnabled(true);
                    ToastUtils.showToast(activity.getString(ResourceUtil.getStringId(activity, "gs_string_unknown_error")));
                    return;
                }
                SmsData smsData = new SmsData();
                smsData.smsTicket = (String) smsTicket;
                startCountdown(activity, sendButton);
                if (listener != null) {
                    listener.onSmsSend(smsData);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                sendButton.setEnabled(true);
                if (code == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String ticket) {
                            send(type, activity, sendButton, tel, countryId, ticket, listener);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    /** The button counts the seconds down and can be tapped again at the end. */
    private static void startCountdown(Activity activity, CaptchaTextView sendButton) {
        final CharSequence label = sendButton.getText();
        new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText(activity.getString(ResourceUtil.getStringId(activity, "gs_string_tel_captcha_countdown"),
                        (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                sendButton.setText(label);
                sendButton.setEnabled(true);
            }
        }.start();
    }
}
