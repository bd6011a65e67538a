package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError
import com.unity3d.player.Logger

import org.json.JSONObject

/**
 * Tells Unity the exchanged url (key "url" of the result), or why there is none.
 */
class ExchangeFreeUrlCallback : JalnoVelListener {
    override fun onSuccess(bundle: Bundle?) {
        Logger.d(GhostSdkApi.TAG, "exchangeFreeUrl onSuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "exchangeFreeUrl").put("status", "success").put("url", bundle?.getString("url") ?: "").toString())
    }

    override fun onFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "exchangeFreeUrl onFailed =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "exchangeFreeUrl").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }

    override fun onError(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "exchangeFreeUrl onError =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "exchangeFreeUrl").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
