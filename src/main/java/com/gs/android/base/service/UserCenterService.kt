package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.interfaces.IUserMessagesCallback
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the user center provider. Without one, fetching messages fails through the callback
 * and the user type is not synced.
 */
object UserCenterService {
    private const val TAG = "UserCenterService"
    private const val NO_PROVIDER = -1

    private fun provider(method: String): IUserCenterService? {
        val service: IUserCenterService? = Router.getInstance().navigation(IUserCenterService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no user center provider")
        }
        return service
    }

    fun fetchUserMessages(callback: IUserMessagesCallback?) {
        val service = provider("fetchUserMessages")
        if (service == null) {
            callback?.onFailure(NO_PROVIDER, "user center is not available")
            return
        }
        service.fetchUserMessages(callback)
    }

    fun syncUserType(accessKey: String?, activity: Activity?, isTourist: Boolean, sdcard: Boolean) {
        provider("syncUserType")?.syncUserType(accessKey, activity, isTourist, sdcard)
    }
}
