/*
 * Platform settings for the 8877 region on Google Play, with the name "google" and Google pay on.
 * It sends mail through the gk path and uses feature-flag id "4" and APM product id "21".
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global8877 : IPlatform {

    override fun getPlatformName() = "google"
    override fun is8877PlatForm() = true

    override fun is9966PlatForm() = false

    override fun is9626PlatForm() = false

    override fun isGooglePay() = true

    override fun getMailSendUrl()= NetPath.URL_GK_MAIL_SEND

    override fun getFeatureFlagProductId()="4"

    override fun getApmProductId(): String {
        return "21"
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
     * Returns null for a null context; otherwise returns the username-check prompt text.
     */
    override fun getLoginTip(context: Context?): String? {
        return context?.getString(ResourceUtil.getStringId(context, "gs_string_login_input_username_check"))
    }


}
