package com.jalnovel.android.misc.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.bridge.JalnoVelMiscExtFactory;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

/**
 * Process-wide facade that forwards every call to the implementation supplied by
 * JalnoVelMiscExtFactory; without one, each call is dropped and its listener never invoked.
 */
public class JalnoVelMiscExt implements IJalnoVelMiscExt {

    private IJalnoVelMiscExt mJalnoVelMiscExt = null;

    private static final class InstanceHolder {
        static final JalnoVelMiscExt instance = new JalnoVelMiscExt();
    }

    public static JalnoVelMiscExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelMiscExt() {
        mJalnoVelMiscExt = JalnoVelMiscExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam,
                      ShareResultListener shareResultListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.share(activity, sharePlatform, shareParam, shareResultListener);
        }
    }

    @Override
    public void showQuestionnaire(String roleId, String cpServerId) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.showQuestionnaire(roleId, cpServerId);
        }
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String sourceUrl, JalnoVelListener jalnoVelListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.exchangeFreeUrl(activity, sourceUrl, jalnoVelListener);
        }
    }

    @Override
    public void scanQrCode(JalnoVelListener jalnoVelListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.scanQrCode(jalnoVelListener);
        }
    }

    /**
     * Empty when no implementation was supplied.
     */
    @Override
    public String getFingerprint() {
        return mJalnoVelMiscExt != null ? mJalnoVelMiscExt.getFingerprint() : "";
    }

    @Override
    public void showRecaptcha(String actionType, GameRecaptchaWindType gameRecaptchaWindType,
                              JalnoVelListener jalnoVelListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.showRecaptcha(actionType, gameRecaptchaWindType, jalnoVelListener);
        }
    }

    @Override
    public void fetchUserMessages(JalnoVelListener jalnoVelListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.fetchUserMessages(jalnoVelListener);
        }
    }

    @Override
    public void fetchUserRedDotInformation(JalnoVelListener jalnoVelListener) {
        if (mJalnoVelMiscExt != null) {
            mJalnoVelMiscExt.fetchUserRedDotInformation(jalnoVelListener);
        }
    }
}
