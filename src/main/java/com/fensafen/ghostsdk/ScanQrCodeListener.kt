/*
 * Reports QR-code scan results to Unity as JSON with api "scanQrCode". Only the status is sent:
 * the error message goes to the log, not to Unity, and onFailed and onError produce identical
 * messages.
 */
package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError
import com.unity3d.player.Logger

import org.json.JSONObject

class ScanQrCodeListener :JalnoVelListener {
    /**
     * The parameter is non-null, so if the SDK passes null here, Kotlin's parameter check throws
     * before the body runs.
     */
    override fun onSuccess(bundle: Bundle) {
        Logger.d(GhostSdkApi.TAG, "scanQrCode onSuccess !!!")
        GhostSdkApi.unity3dSendMessage( JSONObject().put("api","scanQrCode").put("status", "success").toString())
    }

    override fun onFailed(jalnoVelError: JalnoVelError) {
        val message = jalnoVelError.errorMessage
        Logger.d(GhostSdkApi.TAG, "scanQrCode onFailed =$message")
        GhostSdkApi.unity3dSendMessage( JSONObject().put("api","scanQrCode").put("status", "failed").toString())
    }

    override fun onError(jalnoVelError: JalnoVelError) {
        val message = jalnoVelError.errorMessage
        Logger.d(GhostSdkApi.TAG, "scanQrCode onError =$message")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api","scanQrCode").put("status", "failed").toString())
    }
}
