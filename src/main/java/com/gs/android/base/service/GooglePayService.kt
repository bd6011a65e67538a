package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable
import com.gs.android.base.utils.LogUtils
import java.util.ArrayList

/**
 * Forwards to the Google Play billing provider. Without one there is no Google Play billing:
 * canPay answers false and the rest does nothing.
 */
object GooglePayService {
    private const val TAG = "GooglePayService"

    private fun provider(method: String): IGooglePayService? {
        val service = Router.getInstance().build(RouterTable.ROUTER_GOOGLE_PAY_SERVICE).navigation() as? IGooglePayService
        if (service == null) {
            LogUtils.w(TAG, "$method: no Google Play billing provider")
        }
        return service
    }

    fun start(context: Context?) {
        provider("start")?.start(context)
    }

    fun canPay(): Boolean {
        return provider("canPay")?.canPay() ?: false
    }

    fun managerSub(activity: Activity?, productId: String?) {
        provider("managerSub")?.managerSub(activity, productId)
    }

    fun queryExchangeProducts(context: Context?) {
        provider("queryExchangeProducts")?.queryExchangeProducts(context)
    }

    fun queryProductSkuDetails(context: Context?, productIdList: ArrayList<String>?, isSubs: Boolean) {
        provider("queryProductSkuDetails")?.queryProductSkuDetails(context, productIdList, isSubs)
    }

    fun receiveExchangeProduct(
        context: Context?,
        cpServerId: String?,
        cpServerName: String?,
        outTradeNo: String?,
        productId: String?,
        notifyUrl: String?,
        extensionInfo: String?
    ) {
        provider("receiveExchangeProduct")?.receiveExchangeProduct(
            context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo
        )
    }

    fun setQuerySKUProductId(querySKUProductId: String?) {
        provider("setQuerySKUProductId")?.setQuerySKUProductId(querySKUProductId)
    }

    fun syncProductSwitch() {
        provider("syncProductSwitch")?.syncProductSwitch()
    }
}
