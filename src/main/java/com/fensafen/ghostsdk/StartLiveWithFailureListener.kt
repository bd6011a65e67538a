/*
 * Reports the result of startLiveWithFailure to Unity as JSON tagged api "startLiveWithFailure";
 * the success bundle is not read.
 */
package com.fensafen.ghostsdk

import android.os.Bundle

import com.jalnovel.android.baselib.callback.JalnoVelListener
import com.jalnovel.android.baselib.model.JalnoVelError

import org.json.JSONObject

class StartLiveWithFailureListener:JalnoVelListener{
    override fun onSuccess(bundle: Bundle?) {
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "startLiveWithFailure").put("status", "success").toString())
    }

    override fun onFailed(error: JalnoVelError?) {
        // A null error becomes code -1 with an empty message. onError sends exactly the same
        // shape, so Unity sees both as failed.
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "startLiveWithFailure").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }

    override fun onError(error: JalnoVelError?) {
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "startLiveWithFailure").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
