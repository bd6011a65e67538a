/*
 * Forwards the outcome of receiving an exchange product to Unity as JSON with api
 * "receiveExchangeProduct". Success carries product_id, out_trade_no and trade_no; failure carries
 * code and message.
 */
package com.fensafen.ghostsdk

import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener
import com.unity3d.player.Logger

import org.json.JSONObject

class ReceiveExchangeProductListener:IExchangeProductReceiveListener{
    override fun onReceiveExchangeProductSuccess(productId: String?, outTradeNo: String?, tradeNo: String?) {
        Logger.d(GhostSdkApi.TAG, "onReceiveExchangeProductSuccess")
        // JSONObject.put with a null value removes the key, so a null id is absent from the
        // message rather than sent empty.
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api","receiveExchangeProduct").put("status", "success").put("product_id", productId).put("out_trade_no",outTradeNo).put("trade_no", tradeNo).toString())
    }

    override fun onReceiveExchangeProductFail(code: Int, message: String?) {
        Logger.d(GhostSdkApi.TAG, "onReceiveExchangeProductFailure ")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api","receiveExchangeProduct").put("status", "failed").put("code",code).put("message",message).toString())
    }
}
