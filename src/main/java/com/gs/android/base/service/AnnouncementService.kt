package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.model.User
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the announcement provider; without one, announcements are skipped.
 */
object AnnouncementService {
    private const val TAG = "AnnouncementService"

    private fun provider(method: String): IAnnouncementService? {
        val service: IAnnouncementService? = Router.getInstance().navigation(IAnnouncementService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no announcement provider")
        }
        return service
    }

    fun getAnnouncementData() {
        provider("getAnnouncementData")?.getAnnouncementData()
    }

    fun getAnnouncementData(activity: Activity?, contractsType: Int) {
        provider("getAnnouncementData")?.getAnnouncementData(activity, contractsType)
    }

    fun getAnnouncementData(activity: Activity?, contractsType: Int, nightPushType: Boolean) {
        provider("getAnnouncementData")?.getAnnouncementData(activity, contractsType, nightPushType)
    }

    fun setUserInfo(user: User?) {
        provider("setUserInfo")?.setUserInfo(user)
    }
}
