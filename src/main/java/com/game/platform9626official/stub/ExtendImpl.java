/*
 * Forwards the shell's extra features to GameSDK: legal pages, the device ID, questionnaires,
 * notices, recaptcha, and zone and role reports. Most methods pass their arguments straight
 * through and ignore their Context or Activity. notifyZone uses the activity only to read a string
 * resource. Only showRecaptcha converts in both directions: it maps the window size and turns the
 * result callback into JalnoVelListener calls.
 */
package com.game.platform9626official.stub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.sdk.utils.UniResourceUtils;
import com.gs.android.GameSDK;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;

public class ExtendImpl {
    /**
     * 服务协议
     *
     * @param activity
     * @param cpServerArea 区服
     */

    public void showUserAgreement(Context activity, int cpServerArea) {

        // cpServerArea is passed on as it is, and the Context is not used.
        GameSDK.getInstance().showUserAgreement(cpServerArea);

    }

    /**
     * 隐私政策
     *
     * @param activity
     * @param cpServerArea 区服
     */

    public void showPrivacyPolicy(Context activity, int cpServerArea) {

        GameSDK.getInstance().showPrivacyPolicy(cpServerArea);

    }

    /**
     * 游戏条款
     *
     */

    public void showGameTerms(Activity activity) {

        GameSDK.getInstance().showGameTerms();

    }

    /**
     * 获取UDID
     */

    public String getUDID(Context context){

        // Nothing is cached here, so each call asks GameSDK again.
        return GameSDK.getInstance().getUDID();
    }

    /**
     * 问卷调查
     *
     * @param roleId      游戏角色 id
     * @param cpServerId  游戏 s 区Id
     */

    public void questionnaire(String roleId,String cpServerId) {
        GameSDK.getInstance().questionnaire(roleId,cpServerId);
    }

    /**
     * 公告
     *
     * @param url
     */

    public void showNotice(String url) {
        GameSDK.getInstance().showNotice(url);
    }

    /**
     * 游戏验证码
     */

    public void showRecaptcha(String actionType,GameRecaptchaWindType gameRecaptchaWindType,final JalnoVelListener onJalnoVelListener) {

        // The size is chosen in two steps: MIDDLE or else SMALL, and then MAX overrides. So MIDDLE
        // gives MIDDLE, MAX gives MAX, and any other value, null included, gives SMALL.
        RecaptchaWindType recaptchaWindType = gameRecaptchaWindType == GameRecaptchaWindType.MIDDLE ? RecaptchaWindType.MIDDLE : RecaptchaWindType.SMALL;
        recaptchaWindType = gameRecaptchaWindType == GameRecaptchaWindType.MAX ? RecaptchaWindType.MAX : recaptchaWindType;

        GameSDK.getInstance().recaptcha(actionType, recaptchaWindType, new RecaptchaResultCallBack() {
            @Override
            public void onSuccess(String ticket) {
                if (onJalnoVelListener != null) {
                    Bundle bundle = new Bundle();
                    // The ticket is stored under the key "ticket", and callers must read it with
                    // exactly that key.
                    bundle.putString("ticket",ticket);
                    onJalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFail() {
                if (onJalnoVelListener != null) {
                    // The recaptcha failure carries no detail, so the fixed code -1 and the
                    // message "fail" are reported, always through onFailed and never through
                    // onError.
                    onJalnoVelListener.onFailed(new JalnoVelError(-1,"fail"));
                }
            }
        });
    }

    /**
     * 区服列表
     *
     * @param roleId      游戏角色 id
     * @param roleName    游戏角色昵称
     * @param cpServerId  游戏 s 区 id
     * @param cpServerName 游戏 s 区名
     */
    public void notifyZone(Activity activity, final String roleId, final String roleName,
                           final String cpServerId, final String cpServerName) {

        // The notify URL comes from a string resource looked up by name, not from the arguments;
        // the activity is needed only for this lookup.
        String zoneBackNotifyUrl = UniResourceUtils.getString(activity,"servername");

        GameSDK.getInstance().notifyZone(zoneBackNotifyUrl,roleId, roleName, cpServerId, cpServerName);

    }

    /**
     * 角色创建
     *
     * @param roleId      游戏角色 id
     * @param roleName    游戏角色昵称
     * @param cpServerId  游戏 s 区 id
     * @param cpServerName  游戏 s 区名
     */

    public void createRole(Activity activity, final String roleId, final String roleName,
                           final String cpServerId, final String cpServerName) {

        // The activity is not forwarded; only the role and server IDs and names reach GameSDK.
        GameSDK.getInstance().createRole(roleId,roleName,cpServerId,cpServerName);

    }
}
