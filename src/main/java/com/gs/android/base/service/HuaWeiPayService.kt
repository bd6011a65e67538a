package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the Huawei billing provider; without one, nothing is done.
 */
object HuaWeiPayService {
    private const val TAG = "HuaWeiPayService"

    private fun provider(method: String): IHuaWeiPayService? {
        val service = Router.getInstance().build(RouterTable.ROUTER_HUA_WEI_PAY_SERVICE).navigation() as? IHuaWeiPayService
        if (service == null) {
            LogUtils.w(TAG, "$method: no Huawei billing provider")
        }
        return service
    }

    fun start(context: Context?) {
        provider("start")?.start(context)
    }
}
