package com.gs.android.base.service

import android.app.Activity
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.config.LocalConfigManager
import com.gs.android.base.utils.LogUtils

/**
 * The Play licence check that gates login: asks the licensing client whether this install is
 * licensed, with the app's public key, and hands the answer on.
 */
object LicenseService {
    private const val TAG = "LicenseService"

    private var checker: LicenseChecker? = null

    /**
     * The check is always wanted; whether a login reaches it is up to the caller.
     */
    fun shouldCheckLicense(): Boolean = true

    /**
     * Starts a check; the answer comes later through the callback. A check still running is
     * dropped first.
     */
    fun doCheck(activity: Activity, callback: ILicenseCheckerCallback?) {
        onDestroy()
        val licenseChecker = LicenseChecker(activity.applicationContext, LocalConfigManager.getInstance().base64PublicKey)
        checker = licenseChecker
        licenseChecker.checkAccess(object : LicenseCheckerCallback {
            override fun allow(reason: Int, signedData: String?) {
                LogUtils.d(TAG, "licence allowed, reason $reason")
                CollectionApi.payLicenseLog("license_allow")
                callback?.allow(reason, signedData)
            }

            override fun dontAllow(reason: Int) {
                LogUtils.w(TAG, "licence refused, reason $reason")
                CollectionApi.payLicenseLog("license_dont_allow:$reason")
                callback?.dontAllow(reason)
            }

            override fun applicationError(errorCode: Int) {
                LogUtils.e(TAG, "licence check error $errorCode")
                CollectionApi.payLicenseLog("license_application_error:$errorCode")
                callback?.applicationError(errorCode)
            }
        })
    }

    /**
     * Releases the licensing client; an answer still on its way is dropped.
     */
    fun onDestroy() {
        checker?.onDestroy()
        checker = null
    }
}
