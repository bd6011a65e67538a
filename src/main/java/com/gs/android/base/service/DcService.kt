package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the data collection provider; without one, nothing is done.
 */
object DcService {
    private const val TAG = "DcService"

    private fun provider(method: String): IDcService? {
        val service: IDcService? = Router.getInstance().navigation(IDcService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no data collection provider")
        }
        return service
    }

    fun dcStop() {
        provider("dcStop")?.dcStop()
    }
}
