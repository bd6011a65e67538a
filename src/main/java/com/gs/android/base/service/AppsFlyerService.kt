package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the AppsFlyer provider; without one, attribution is skipped.
 */
object AppsFlyerService {
    private const val TAG = "AppsFlyerService"

    private fun provider(method: String): IAppsFlyerService? {
        val service: IAppsFlyerService? = Router.getInstance().navigation(IAppsFlyerService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no AppsFlyer provider")
        }
        return service
    }

    fun afSetConsentData(needApply: Boolean, hasConsent: Boolean) {
        provider("afSetConsentData")?.afSetConsentData(needApply, hasConsent)
    }

    fun afStart(context: Context?) {
        provider("afStart")?.afStart(context)
    }
}
