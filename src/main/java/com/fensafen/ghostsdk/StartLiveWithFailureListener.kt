package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError

class StartLiveWithFailureListener:JalnoVelListener{
    override fun onSuccess(bundle: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun onFailed(error: JalnoVelError?) {
        TODO("Not yet implemented")
    }

    override fun onError(error: JalnoVelError?) {
        TODO("Not yet implemented")
    }
}
