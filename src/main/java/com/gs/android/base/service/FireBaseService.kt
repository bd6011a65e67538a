package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the Firebase provider; without one, nothing is done.
 */
object FireBaseService {
    private const val TAG = "FireBaseService"

    private fun provider(method: String): IFireBaseService? {
        val service: IFireBaseService? = Router.getInstance().navigation(IFireBaseService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no Firebase provider")
        }
        return service
    }

    fun initFireBaseInstantID() {
        provider("initFireBaseInstantID")?.initFireBaseInstantID()
    }

    fun crashlyticsSetCustomKeys(customKeys: Map<String, String>?) {
        provider("crashlyticsSetCustomKeys")?.crashlyticsSetCustomKeys(customKeys)
    }

    fun crashlyticsSetUserId(userId: String?) {
        provider("crashlyticsSetUserId")?.crashlyticsSetUserId(userId)
    }

    fun crashlyticsLog(message: String?) {
        provider("crashlyticsLog")?.crashlyticsLog(message)
    }

    fun crashlyticsRecordException(throwable: Throwable?) {
        provider("crashlyticsRecordException")?.crashlyticsRecordException(throwable)
    }
}
