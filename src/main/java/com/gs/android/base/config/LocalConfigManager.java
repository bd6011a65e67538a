/*
 * Lazily creates one shared holder for switches read from the app's string resources: the
 * agreement-view flag, the notification-permission auto-request flag and an optional licence
 * public key. The values are read once, in the constructor, from SDKLoader.applicationContext, so
 * that context must be set before the first getInstance call, and later resource changes are not
 * picked up.
 */
package com.gs.android.base.config;

import android.text.TextUtils;

import com.gs.android.base.utils.ResourceUtil;

public class LocalConfigManager {
    /**
     * google licence公钥
     */
    private String mBase64PublicKey = null;
    /**
     * 是否弹出用户协议
     */
    private final String mShowAgreementView;
    /**
     * 是否自动弹出 推送权限
     */
    private final String mNotifyPermissionAutoRequest;


    /**
     * volatile, together with the double check in getInstance, lets threads see a fully built
     * instance without locking once it exists.
     */
    private static volatile LocalConfigManager instance;

    private LocalConfigManager() {
        mShowAgreementView = ResourceUtil.getString(SDKLoader.applicationContext, "game_sdk_user_agreement_enable");
        mNotifyPermissionAutoRequest = ResourceUtil.getString(SDKLoader.applicationContext, "gs_notify_permission_auto_request");
        // An ID of zero means the resource does not exist, so the key stays null instead of being
        // read.
        if (ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_licences_public_key") != 0) {
            mBase64PublicKey = ResourceUtil.getString(SDKLoader.applicationContext, "gs_licences_public_key");
        }
    }

    public static LocalConfigManager getInstance() {
        if (instance == null) {
            synchronized (LocalConfigManager.class) {
                if (instance == null) {
                    instance = new LocalConfigManager();
                }
            }
        }
        return instance;
    }

    public String getShowAgreementView() {
        return mShowAgreementView;
    }

    public String getBase64PublicKey() {
        return mBase64PublicKey;
    }

    /**
     * Only the exact string "1" enables it; null or any other text disables it.
     */
    public boolean isShowAgreementView() {
        return "1".equals(mShowAgreementView);
    }

    public boolean isAutoRequestNotifyPermission() {
        return "1".equals(mNotifyPermissionAutoRequest);
    }

    /**
     * Uses GameModel's context, not SDKLoader's; a missing resource gives ID 0, getString then
     * throws, and the catch yields false.
     */
    public boolean canShowTwitterView() {
        try {
            if (GameModel.getApplicationContext() != null) {
                String consumer_key = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(GameModel.getApplicationContext(), "consumer_key"));
                String consumer_secret = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(GameModel.getApplicationContext(), "consumer_secret"));
                return !TextUtils.isEmpty(consumer_key) && !TextUtils.isEmpty(consumer_secret);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
