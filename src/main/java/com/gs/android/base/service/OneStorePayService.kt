package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable
import com.gs.android.base.utils.LogUtils
import java.util.ArrayList

/**
 * Forwards to the ONE store billing provider; without one, nothing is done.
 */
object OneStorePayService {
    private const val TAG = "OneStorePayService"

    private fun provider(method: String): IOneStorePayService? {
        val service = Router.getInstance().build(RouterTable.ROUTER_ONE_STORE_PAY_SERVICE).navigation() as? IOneStorePayService
        if (service == null) {
            LogUtils.w(TAG, "$method: no ONE store billing provider")
        }
        return service
    }

    fun start(context: Context?) {
        provider("start")?.start(context)
    }

    fun queryProductSkuDetails(context: Context?, productIdList: ArrayList<String>?, isSubs: Boolean) {
        provider("queryProductSkuDetails")?.queryProductSkuDetails(context, productIdList, isSubs)
    }
}
