/*
 * Variant of the 8877 platform that keeps the "google" name and Google pay, and still answers true
 * to is8877PlatForm by inheritance while also reporting 0914. It switches mail sending to the
 * blank path and feature-flag and APM product ids to "5" and "22".
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global0914 : Global8877() {
    override fun is0914PlatForm(): Boolean {
        return true
    }
    override fun getMailSendUrl()= NetPath.URL_BLANK_MAIL_SEND

    override fun getFeatureFlagProductId()="5"

    override fun getApmProductId(): String {
        return "22"
    }


    /**
     * A throwing resource lookup yields "".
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

     override fun getLoginTip(context: Context?): String? {
        return context?.getString(ResourceUtil.getStringId(context, "gs_string_login_input_username_check"))
     }


}
