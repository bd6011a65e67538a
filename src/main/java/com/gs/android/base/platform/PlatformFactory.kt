/*
 * Supplies the platform configuration; getPlatForm always returns a new Global9626Official.
 */
package com.gs.android.base.platform

class PlatformFactory {


    fun getPlatForm(): IPlatform {
        return Global9626Official()

    }
}
