package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError
import com.unity3d.player.Logger

import org.json.JSONObject

/**
 * Tells Unity that the game may exit now.
 */
class ExiterCallback : JalnoVelListener {
    override fun onSuccess(bundle: Bundle?) {
        Logger.d(GhostSdkApi.TAG, "exit onSuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "exit").put("status", "success").toString())
    }

    override fun onFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "exit onFailed =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "exit").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }

    override fun onError(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "exit onError =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "exit").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
