package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the account login provider, which opens the login menu; without one, nothing opens.
 */
object LoginService {
    private const val TAG = "LoginService"

    private fun provider(method: String): ILoginService? {
        val service: ILoginService? = Router.getInstance().navigation(ILoginService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no login provider")
        }
        return service
    }

    fun jumpToLoginMenuWithLoginRecord(from: Int) {
        provider("jumpToLoginMenuWithLoginRecord")?.jumpToLoginMenuWithLoginRecord(from)
    }

    fun jumpToLoginMenu(from: Int) {
        provider("jumpToLoginMenu")?.jumpToLoginMenu(from)
    }
}
