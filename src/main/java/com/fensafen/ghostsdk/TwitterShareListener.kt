package com.fensafen.ghostsdk

import com.jalnovel.android.baselib.model.JalnoVelError
import com.jalnovel.android.misc.ext.callback.ShareResultListener
import com.jalnovel.android.misc.ext.model.SharePlatform

class TwitterShareListener:ShareResultListener{
    override fun onShareSuccess(platform: SharePlatform?, result: String?) {
        TODO("Not yet implemented")
    }

    override fun onShareFailure(platform: SharePlatform?, error: JalnoVelError?) {
        TODO("Not yet implemented")
    }
}
