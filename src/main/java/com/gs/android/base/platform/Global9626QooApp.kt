/*
 * Global9626 variant named "qooApp", with Google pay off and isQooApp on.
 */
package com.gs.android.base.platform

class Global9626QooApp: Global9626() {
    override fun getPlatformName() = "qooApp"
    override fun isGooglePay() = false
    override fun isQooApp() = true
}
