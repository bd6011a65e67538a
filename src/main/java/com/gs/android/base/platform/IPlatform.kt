/*
 * Contract for per-region, per-channel configuration. Implementers must answer the 8877, 9626 and
 * 9966 region checks, while the 0914 check and every payment or channel flag default to false, so
 * subclasses override only those that hold.
 */
package com.gs.android.base.platform

import android.content.Context

interface IPlatform {
    /**
     * 平台名称
     */
    fun getPlatformName(): String

    /**
     * 区分地区
     */
    fun is8877PlatForm(): Boolean
    fun is9626PlatForm(): Boolean
    fun is9966PlatForm(): Boolean
    fun is0914PlatForm(): Boolean { return false }

    /**
     * 获取发送邮件的接口路径
     */
    fun getMailSendUrl(): String

    /**
     * 获取featureFlag 的平台类型
     */
    fun getFeatureFlagProductId(): String

    fun getApmProductId(): String

    /**
     * The shown implementations return "" from this and getApmLogTopicId when the resource lookup
     * throws.
     */
    fun getApmLogAppId(): String

    fun getApmLogTopicId(): String

    //账号登陆的提示
    fun getLoginTip(context: Context?): String?

    fun isOfficialPay(): Boolean {
        return false
    }

    fun isGooglePay(): Boolean {
        return false
    }

    fun isHuaweiPay(): Boolean {
        return false
    }

    fun isQooApp(): Boolean {
        return false;
    }


    fun isMycardPay(): Boolean {
        return false
    }



}
