/*
 * Turns a SKU-details query result into a JSON message for Unity. The map given by the caller is
 * filled in place with a status and the first SKU's fields, then serialized whole, so any keys the
 * caller already put in it are sent too. The fail callback ignores the map and builds a fresh
 * object with api "queryProductSkuDetails", code and msg. Keys already in the map therefore never
 * appear in a failure from that path.
 */
package com.fensafen.ghostsdk

import android.util.Log

import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity

import org.json.JSONObject

/**
 * The map is written into, not copied. If the same instance is reused across calls, it keeps keys
 * from earlier results.
 */
class QueryProductSkuDetailsListener(private val map:MutableMap<String,Any?>):IProductSkuDetailsListener{
    override fun queryProductSkuDetailsSuccess(skuDetailsEntityList: ArrayList<ShellSkuDetailsEntity>) {
        Log.d(GhostSdkApi.TAG,"queryProductSkuDetails queryProductSkuDetailsSuccess")
        // An empty list is reported as failed but still goes out through the map, so it carries
        // the caller's keys and uses "msg", not "code".
        if (skuDetailsEntityList.isEmpty()) {
            map["status"] = "failed"
            map["msg"] = "Sku List Empty"
        } else {
            map["status"] = "success"
            // Only the first entry is read; any further SKUs in the list are dropped.
            if (skuDetailsEntityList.size > 0) {
                val shellSkuDetailsEntity = skuDetailsEntityList[0]
                // Builds a multi-line summary headed with index 0. It is logged and also sent as
                // the msg value.
                val sb = StringBuilder()
                sb.append("商品:").append(0).append("\n")
                    .append("productId:").append(shellSkuDetailsEntity.productId).append("\n")
                    .append("price:").append(shellSkuDetailsEntity.formattedPrice).append("\n")
                    .append("amountMicros:").append(shellSkuDetailsEntity.priceAmountMicros).append("\n")
                    .append("currencyCode:").append(shellSkuDetailsEntity.priceCurrencyCode).append("\n")
                    .append("productType:").append(shellSkuDetailsEntity.productType).append("\n")
                    .append("title:").append(shellSkuDetailsEntity.title).append("\n")
                    .append("name:").append(shellSkuDetailsEntity.name).append("\n")
                    .append("description:").append(shellSkuDetailsEntity.description)
                val res = sb.toString()
                Log.d("GoogleSkuActivity", res)
                map["productId"] = shellSkuDetailsEntity.productId
                map["price"] = shellSkuDetailsEntity.formattedPrice
                map["currencyCode"] = shellSkuDetailsEntity.priceCurrencyCode
                map["amountMicros"] = shellSkuDetailsEntity.priceAmountMicros
                map["productType"] = shellSkuDetailsEntity.productType
                map["title"] = shellSkuDetailsEntity.title
                map["name"] = shellSkuDetailsEntity.name
                map["description"] = shellSkuDetailsEntity.description
                map["msg"] = res
            }
        }
        // Serializes every entry in the map, including ones the caller set before this callback
        // ran.
        GhostSdkApi.unity3dSendMessage(JSONObject(map).toString())
    }

    override fun queryProductSkuDetailsFail(code: Int, message: String) {
        Log.d(GhostSdkApi.TAG,"queryProductSkuDetails queryProductSkuDetailsFail")
        GhostSdkApi.unity3dSendMessage(JSONObject().apply {
            put("api","queryProductSkuDetails")
            put("status","failed")
            put("code",code)
            put("msg",message)
        }.toString())
    }
}
