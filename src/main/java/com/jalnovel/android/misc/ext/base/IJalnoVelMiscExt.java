package com.jalnovel.android.misc.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

/**
 * Miscellaneous operations: share, questionnaire, captcha, QR code, user messages and red dots.
 * Asynchronous results arrive through the listener arguments.
 */
public interface IJalnoVelMiscExt {
    void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareResultListener);

    void showQuestionnaire(String roleId, String cpServerId);

    void exchangeFreeUrl(Activity activity, String sourceUrl, JalnoVelListener jalnoVelListener);

    void scanQrCode(JalnoVelListener jalnoVelListener);

    String getFingerprint();

    void showRecaptcha(String actionType, GameRecaptchaWindType gameRecaptchaWindType, JalnoVelListener jalnoVelListener);

    void fetchUserMessages(JalnoVelListener jalnoVelListener);

    void fetchUserRedDotInformation(JalnoVelListener jalnoVelListener);
}
