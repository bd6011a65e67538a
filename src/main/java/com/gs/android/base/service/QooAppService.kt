package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable
import com.gs.android.base.utils.LogUtils
import java.util.ArrayList

/**
 * Forwards to the QooApp billing provider; without one, nothing is done.
 */
object QooAppService {
    private const val TAG = "QooAppService"

    private fun provider(method: String): IQooAppService? {
        val service = Router.getInstance().build(RouterTable.ROUTER_QOO_APP_PAY_SERVICE).navigation() as? IQooAppService
        if (service == null) {
            LogUtils.w(TAG, "$method: no QooApp billing provider")
        }
        return service
    }

    fun init(activity: Activity?) {
        provider("init")?.init(activity)
    }

    fun start(context: Context?) {
        provider("start")?.start(context)
    }

    fun login(uid: String?) {
        provider("login")?.login(uid)
    }

    fun queryProductSkuDetails(context: Context?, productIdList: ArrayList<String>?, isSubs: Boolean) {
        provider("queryProductSkuDetails")?.queryProductSkuDetails(context, productIdList, isSubs)
    }
}
