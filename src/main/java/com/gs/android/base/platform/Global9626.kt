/*
 * Platform settings for the 9626 region on Google Play, with the name "google" and Google pay on.
 * It sends mail through the gb path and uses feature-flag id "3" and APM product id "20".
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global9626 : IPlatform {

    override fun getPlatformName() = "google"

    override fun is8877PlatForm() = false

    override fun is9626PlatForm() = true

    override fun is9966PlatForm() = false

    override fun isGooglePay() = true

    override fun getMailSendUrl()= NetPath.URL_GB_MAIL_SEND

    override fun getFeatureFlagProductId()="3"

    override fun getApmProductId(): String {
        return "20"
    }

    /**
     * App and topic ids come from string resources through the application context, and any
     * exception returns "" instead of propagating.
     */
    override fun getApmLogAppId() = try {
        ResourceUtil.getString(GameModel.getApplicationContext(), "gsc_string_app_id")
    } catch (e: Exception) {
        ""
    }

    override fun getApmLogTopicId() = try {
        ResourceUtil.getString(GameModel.getApplicationContext(), "gsc_string_topic_id")
    } catch (e: Exception) {
        ""
    }

    /**
     * Returns null for a null context; unlike the 8877 and 0914 platforms, the prompt asks for an
     * email.
     */
    override fun getLoginTip(context: Context?): String? {
        return context?.getString(ResourceUtil.getStringId(context, "gs_string_please_input_email"))
    }

}
