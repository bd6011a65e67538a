package com.fensafen.ghostsdk

import com.jalnovel.android.baselib.model.JalnoVelError
import com.jalnovel.android.main.shell.callback.InitListener
import com.unity3d.player.Logger

/**
 * Hands the SDK's init result on to the game's own InitListener.
 */
class InitCallback(private val initHandler: InitListener) : InitListener {
    override fun onSuccess() {
        Logger.d(GhostSdkApi.TAG, "init onSuccess")
        initHandler.onSuccess()
    }

    override fun onFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "init onFailed =${error?.errorMessage}")
        initHandler.onFailed(error)
    }
}
