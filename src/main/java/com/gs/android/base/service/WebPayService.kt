package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.common.GameSdkCallbackListener
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the web pay provider; without one, pay data is neither fetched nor answered.
 */
object WebPayService {
    private const val TAG = "WebPayService"

    private fun provider(method: String): IWebPayPayService? {
        val service: IWebPayPayService? = Router.getInstance().navigation(IWebPayPayService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no web pay provider")
        }
        return service
    }

    /**
     * Fetches the pay area and currency ahead of time; nobody waits for the answer.
     */
    fun initPayData() {
        provider("initPayData")?.initPayData(null)
    }

    fun getPayData(callback: GameSdkCallbackListener?) {
        provider("getPayData")?.getPayData(callback)
    }

    /**
     * The web cashier prices its products itself, so there are no store SKU details to query.
     */
    @Suppress("UNUSED_PARAMETER")
    fun queryProductSkuDetails(context: Context?) {
        LogUtils.d(TAG, "queryProductSkuDetails: web pay has no store SKU details")
    }
}
