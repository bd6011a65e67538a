package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.interfaces.IUserBindInforCallback
import com.gs.android.base.utils.LogUtils

/**
 * Forwards to the account binding provider. Without one there is no red dot, fetching the bind
 * state fails through the callback and the rest does nothing.
 */
object UserInformationService {
    private const val TAG = "UserInformationService"
    private const val NO_PROVIDER = -1

    private fun provider(method: String): IUserInformationService? {
        val service: IUserInformationService? = Router.getInstance().navigation(IUserInformationService::class.java)
        if (service == null) {
            LogUtils.w(TAG, "$method: no account binding provider")
        }
        return service
    }

    fun canShowRedDotWithInfoType(infoType: String?): Boolean {
        return provider("canShowRedDotWithInfoType")?.canShowRedDotWithInfoType(infoType) ?: false
    }

    fun fetchUserBindInfor(callback: IUserBindInforCallback?) {
        val service = provider("fetchUserBindInfor")
        if (service == null) {
            callback?.onFailure(NO_PROVIDER, "account binding is not available")
            return
        }
        service.fetchUserBindInfor(callback)
    }

    fun setLastShowBindRedDotDataWithInfoType(infoType: String?) {
        provider("setLastShowBindRedDotDataWithInfoType")?.setLastShowBindRedDotDataWithInfoType(infoType)
    }

    fun trackResultBindInfor(action: String?, success: Boolean, code: Int, message: String?) {
        provider("trackResultBindInfor")?.trackResultBindInfor(action, success, code, message)
    }

    fun userInformationBind(accessKey: String?) {
        provider("userInformationBind")?.userInformationBind(accessKey)
    }
}
