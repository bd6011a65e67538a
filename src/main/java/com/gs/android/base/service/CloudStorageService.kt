package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the cloud storage provider; without one, nothing is done.
 */
object CloudStorageService {
    private const val TAG = "CloudStorageService"

    private fun provider(method: String): ICloudStorageService? {
        val service: ICloudStorageService? = Router.getInstance().navigation(ICloudStorageService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no cloud storage provider")
        }
        return service
    }

    fun clearUserInfor() {
        provider("clearUserInfor")?.clearUserInfor()
    }

    fun resetRegisterInfo(mainColor: Int, darkColor: Int) {
        provider("resetRegisterInfo")?.resetRegisterInfo(mainColor, darkColor)
    }
}
