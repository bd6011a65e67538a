/*
 * Relays the outcome of a reCAPTCHA prompt to Unity as JSON with api "showRecaptcha". Success adds
 * the bundle's ticket, sent as an empty string when the bundle has none. Failure and error both
 * send only status failed and keep the error text in the log.
 */
package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError
import com.unity3d.player.Logger

import org.json.JSONObject

class ShowRecaptchaListener :JalnoVelListener{
    /**
     * The bundle is non-null, so a null from the SDK throws on entry. Its ticket goes to Unity.
     */
    override fun onSuccess(bundle: Bundle) {
        Logger.d(GhostSdkApi.TAG,"showRecaptcha onSuccess !!!")
        GhostSdkApi.unity3dSendMessage( JSONObject().put("api","showRecaptcha").put("status", "success").put("ticket", bundle.getString("ticket") ?: "").toString())
    }

    /**
     * Unlike onSuccess, nothing from the error reaches Unity, so Unity cannot distinguish the
     * cause.
     */
    override fun onFailed(jalnoVelError: JalnoVelError) {
        val message = jalnoVelError.errorMessage
        Logger.d(GhostSdkApi.TAG,"showRecaptcha onFailed =$message")
        GhostSdkApi.unity3dSendMessage( JSONObject().put("api","showRecaptcha").put("status", "failed").toString())
    }

    override fun onError(jalnoVelError: JalnoVelError) {
        val message = jalnoVelError.errorMessage
        Logger.d(GhostSdkApi.TAG, "showRecaptcha onError =$message")
        GhostSdkApi.unity3dSendMessage( JSONObject().put("api","showRecaptcha").put("status", "failed").toString())
    }
}
