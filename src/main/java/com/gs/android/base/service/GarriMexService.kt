package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the customer-service provider. Without one there is no customer service: the unread
 * count answers 0 and the rest does nothing.
 */
object GarriMexService {
    private const val TAG = "GarriMexService"

    private fun provider(method: String): IGarriMexService? {
        val service: IGarriMexService? = Router.getInstance().navigation(IGarriMexService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no customer-service provider")
        }
        return service
    }

    fun init(activity: Activity?) {
        provider("init")?.init(activity)
    }

    fun fetchUnreadMessageCount(callback: MessageCountArrivedCallback?) {
        val service = provider("fetchUnreadMessageCount")
        if (service == null) {
            callback?.onMessageCountArrived(0)
            return
        }
        service.fetchUnreadMessageCount(callback)
    }

    fun resetUserInfo() {
        provider("resetUserInfo")?.resetUserInfo()
    }

    fun showAllFAQSections(activity: Activity?, roleId: String?, roleName: String?, cpServerId: String?, customData: String?) {
        provider("showAllFAQSections")?.showAllFAQSections(activity, roleId, roleName, cpServerId, customData)
    }

    fun updateUserInfo(roleId: String?, roleName: String?, cpServerId: String?, customData: String?, tags: String?, language: String?) {
        provider("updateUserInfo")?.updateUserInfo(roleId, roleName, cpServerId, customData, tags, language)
    }
}
