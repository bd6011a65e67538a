package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the MyCard billing provider; without one, nothing is done.
 */
object MyCardPayService {
    private const val TAG = "MyCardPayService"

    private fun provider(method: String): IMyCardPayService? {
        val service = Router.getInstance().build(RouterTable.ROUTER_MY_CARD_PAY_SERVICE).navigation() as? IMyCardPayService
        if (service == null) {
            LogUtils.w(TAG, "$method: no MyCard billing provider")
        }
        return service
    }

    fun start(context: Context?) {
        provider("start")?.start(context)
    }
}
