/*
 * Global9626 variant named "official" that uses official pay instead of Google pay.
 */
package com.gs.android.base.platform

class Global9626Official : Global9626() {
    override fun getPlatformName() = "official"
    override fun isGooglePay() = false
    override fun isOfficialPay() = true


}
