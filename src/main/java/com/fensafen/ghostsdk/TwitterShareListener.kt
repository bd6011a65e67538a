/*
 * Forwards a share result to Unity as JSON with api "twitterShare", whatever platform the callback
 * reports; the platform argument is never used.
 */
package com.fensafen.ghostsdk

import com.jalnovel.android.baselib.model.JalnoVelError
import com.jalnovel.android.misc.ext.callback.ShareResultListener
import com.jalnovel.android.misc.ext.model.SharePlatform

import org.json.JSONObject

class TwitterShareListener:ShareResultListener{
    override fun onShareSuccess(platform: SharePlatform?, result: String?) {
        // A null result is sent as an empty string. On failure, a null error yields code -1 and an
        // empty message.
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "twitterShare").put("status", "success").put("result", result ?: "").toString())
    }

    override fun onShareFailure(platform: SharePlatform?, error: JalnoVelError?) {
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "twitterShare").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
