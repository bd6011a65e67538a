/*
 * Global0914 variant named "official" that uses official pay instead of Google pay.
 */
package com.gs.android.base.platform

class Global0914Official : Global0914() {
    override fun getPlatformName() = "official"
    override fun isGooglePay() = false
    override fun isOfficialPay() = true

}
