package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the Facebook sign-in provider; without one, nothing is done.
 */
object FaceBookLoginService {
    private const val TAG = "FaceBookLoginService"

    private fun provider(method: String): IFacebookLoginService? {
        val service: IFacebookLoginService? = Router.getInstance().navigation(IFacebookLoginService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no Facebook sign-in provider")
        }
        return service
    }

    fun facebookLoginOut() {
        provider("facebookLoginOut")?.facebookLoginOut()
    }
}
