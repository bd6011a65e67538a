package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError
import com.unity3d.player.Logger

import org.json.JSONObject

/**
 * Tells Unity whether the customer service could be opened.
 */
class CustomerServiceCallback : JalnoVelListener {
    override fun onSuccess(bundle: Bundle?) {
        Logger.d(GhostSdkApi.TAG, "customerService onSuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "customerService").put("status", "success").toString())
    }

    override fun onFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "customerService onFailed =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "customerService").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }

    override fun onError(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "customerService onError =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "customerService").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
