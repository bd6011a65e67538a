package com.fensafen.ghostsdk

import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener
import com.unity3d.player.Logger

import org.json.JSONArray
import org.json.JSONObject

/**
 * Tells Unity the exchange products waiting for the user, as the array "products".
 */
class ExchangeProductQueryCallback : IExchangeProductQueryListener {
    override fun onQueryExchangeProductsSuccess(products: MutableList<String>?) {
        Logger.d(GhostSdkApi.TAG, "queryExchangeProducts onQueryExchangeProductsSuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "queryExchangeProducts").put("status", "success").put("products", JSONArray(products ?: emptyList<String>())).toString())
    }

    override fun onQueryExchangeProductsFail(code: Int, message: String?) {
        Logger.d(GhostSdkApi.TAG, "queryExchangeProducts onQueryExchangeProductsFail")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "queryExchangeProducts").put("status", "failed").put("code", code).put("message", message ?: "").toString())
    }
}
