package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError
import com.unity3d.player.Logger

import org.json.JSONObject

/**
 * Tells Unity whether the user has unread SDK messages.
 */
class SdkNoticeCallback : JalnoVelListener {
    override fun onSuccess(bundle: Bundle?) {
        Logger.d(GhostSdkApi.TAG, "sdkNotice onSuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "sdkNotice").put("status", "success").put("has_unread_messages", bundle?.getBoolean("has_unread_messages") ?: false).toString())
    }

    override fun onFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "sdkNotice onFailed =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "sdkNotice").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }

    override fun onError(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "sdkNotice onError =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "sdkNotice").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
