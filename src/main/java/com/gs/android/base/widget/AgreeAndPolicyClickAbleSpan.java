/*
 * Provides a clickable text span for agreement and policy links, plus two static helpers that open
 * the privacy policy or terms of service in an in-app web page. Clicks reach a supplied listener
 * behind a one-second debounce. The link colour comes from a feature-flag main colour when one is
 * set, otherwise from a colour resource. Each helper prefers a URL from the loaded SDK config and
 * falls back to a string resource, doing nothing when neither yields a URL.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

public class AgreeAndPolicyClickAbleSpan extends ClickableSpan {
    private static String TAG = "AgreeAndPolicyClickAbleSpan";
    private final Context mContext;
    private final View.OnClickListener mClickListener;
    /**
     * This timestamp is static, so a click on any span within the interval after a click on
     * another span is also ignored.
     */
    private static long lastClickTime = 0L;
    private static final long DEBOUNCE_INTERVAL = 1000; // 1秒

    public AgreeAndPolicyClickAbleSpan(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.mClickListener = listener;
    }


    @Override
    public void onClick(View widget) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strictly greater than. With a click accepted at 5000 ms, one at 5800
        // ms is ignored (800 is not above 1000) and one at 6001 ms goes through. Ignored clicks do
        // not move the timestamp.
        if (currentTime - lastClickTime > DEBOUNCE_INTERVAL) {
            lastClickTime = currentTime;
            if (mClickListener != null) {
                mClickListener.onClick(widget);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super skips ClickableSpan's default link colour and underline, so the text
        // is drawn without an underline.
        try {
            if (mContext == null || ds == null) {
                return;
            }

            // The resource colour is turned into a hex string so it can go through the same
            // Color.parseColor call as the flag value; for example 0xFF3366CC becomes #ff3366cc.
            String defaultColor = "#" + Integer.toHexString(ResourceUtil.getColor(mContext,ResourceUtil.getColorId(mContext,"gs_color_main")));

            // An unparsable flag colour makes parseColor throw, and the empty catch then leaves
            // the paint unchanged.
            ds.setColor(Color.parseColor(!TextUtils.isEmpty(FeatureFlagsManager.getInstance().getMainColor()) ? FeatureFlagsManager.getInstance().getMainColor() : defaultColor));  // 设置文字颜色
            // 彻底移除背景色
            ds.bgColor = 0;        // 设置背景色为透明

        }catch (Exception e){
        }
    }


    /**
     * @description 跳转隐私链接
     */
    public static void jumpToPrivacy() {
        LogUtils.d(TAG, "jumpToPrivacy called");
        if (GameModel.sdkConfig != null && !TextUtils.isEmpty(GameModel.sdkConfig.getConfigPlatformPrivacy())) {
            LogUtils.d(TAG, "Navigating to Privacy Policy URL from GameModel.sdkConfig");
            RouterProxy.getInstance().build("/web/AgreementFullActivity")
                    .withString("url", GameModel.sdkConfig.getConfigPlatformPrivacy())
                    .navigation();
        } else if (SDKLoader.applicationContext != null) {
            String privacyPolicyUrl = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_login_privacy"));
            if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                LogUtils.d(TAG, "Navigating to Privacy Policy URL from SDKLoader.applicationContext");
                RouterProxy.getInstance().build("/web/AgreementFullActivity")
                        .withString("url", privacyPolicyUrl)
                        .navigation();
            }
        }
    }

    /**
     * @description 跳转服务条款链接
     */
    public static void jumpToAgreement() {
        LogUtils.d(TAG, "jumpToAgreement called");
        if (GameModel.sdkConfig != null && !TextUtils.isEmpty(GameModel.sdkConfig.getConfigPlatformTermsOfService())) {
            LogUtils.d("Navigating to Terms of Service URL from GameModel.sdkConfig");
            RouterProxy.getInstance().build("/web/AgreementFullActivity")
                    .withString("url", GameModel.sdkConfig.getConfigPlatformTermsOfService())
                    .navigation();
        } else if (SDKLoader.applicationContext != null) {
            String agreementUrl = SDKLoader.applicationContext.getString(ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_string_login_agreement"));
            if (!TextUtils.isEmpty(agreementUrl)) {
                LogUtils.d(TAG, "Navigating to Terms of Service URL from SDKLoader.applicationContext");
                RouterProxy.getInstance().build("/web/AgreementFullActivity")
                        .withString("url", agreementUrl)
                        .navigation();
            }
        }
    }
}
