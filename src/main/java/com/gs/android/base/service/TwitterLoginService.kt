package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the Twitter sign-in provider; without one, nothing is done.
 */
object TwitterLoginService {
    private const val TAG = "TwitterLoginService"

    private fun provider(method: String): ITwitterLoginService? {
        val service: ITwitterLoginService? = Router.getInstance().navigation(ITwitterLoginService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no Twitter sign-in provider")
        }
        return service
    }

    fun twitterLoginOut() {
        provider("twitterLoginOut")?.twitterLoginOut()
    }
}
