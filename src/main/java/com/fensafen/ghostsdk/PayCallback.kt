package com.fensafen.ghostsdk

import com.jalnovel.android.baselib.model.JalnoVelError
import com.jalnovel.android.main.shell.callback.PayListener
import com.unity3d.player.Logger

import org.json.JSONObject

/**
 * Tells Unity the result of a payment: the game's and the SDK's order numbers, or why it failed.
 */
class PayCallback : PayListener {
    override fun onPaySuccess(outTradeNo: String?, tradeNo: String?) {
        Logger.d(GhostSdkApi.TAG, "pay onPaySuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "pay").put("status", "success").put("out_trade_no", outTradeNo ?: "").put("trade_no", tradeNo ?: "").toString())
    }

    override fun onPayFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "pay onPayFailed =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "pay").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }
}
