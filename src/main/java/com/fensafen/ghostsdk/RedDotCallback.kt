package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError
import com.unity3d.player.Logger

import org.json.JSONObject

/**
 * Tells Unity whether the user center has a red dot to show.
 */
class RedDotCallback : JalnoVelListener {
    override fun onSuccess(bundle: Bundle?) {
        Logger.d(GhostSdkApi.TAG, "fetchUserRedDotInformation onSuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "fetchUserRedDotInformation").put("status", "success").put("red_dot", bundle?.getBoolean("red_dot") ?: false).toString())
    }

    override fun onFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "fetchUserRedDotInformation onFailed =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "fetchUserRedDotInformation").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }

    override fun onError(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "fetchUserRedDotInformation onError =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "fetchUserRedDotInformation").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
