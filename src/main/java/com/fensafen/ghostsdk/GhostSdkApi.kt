/*
 * Bridges calls from Unity game scripts to the JalnoVel SDK and its account, Google, misc and
 * relationship extensions. Unity calls AndroidApi with an api name and a JSON string, and
 * AndroidApi hands both to one handler by name. Each handler reads its arguments with org.json and
 * calls the SDK with UnityPlayer.currentActivity. Replies come back through callback objects or
 * directly through unity3dSendMessage as JSON tagged with "api" and "status". The companion fields
 * hold shared state: server identity and channel values set by init(Activity, InitListener), and
 * role name and id set by notifyZone and createRole, which pay and the server-bound calls later
 * read.
 */
package com.fensafen.ghostsdk

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import com.jalnovel.android.accountmgr.ext.JalnoVelAccountMrgExt
import com.jalnovel.android.google.ext.JalnoVelGoogleExt
import com.jalnovel.android.main.shell.JalnoVel
import com.jalnovel.android.main.shell.callback.InitListener
import com.jalnovel.android.main.shell.model.OrderInfo
import com.jalnovel.android.main.shell.model.TrackType
import com.jalnovel.android.baselib.model.PayType
import com.jalnovel.android.misc.ext.JalnoVelMiscExt
import com.jalnovel.android.misc.ext.model.ShareParam
import com.jalnovel.android.misc.ext.model.SharePlatform
import com.jalnovel.android.relationship.ext.JalnoVelRelationshipExt
import com.unity3d.player.ComonTools
import com.unity3d.player.Logger
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity

import java.io.File

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GhostSdkApi {
    companion object {
        /**
         * Prefix for every log line here, and the first part of the string MemInfoStr returns.
         */
        var TAG: String = "GhostSdkApi"
        /**
         * Name of the Unity GameObject that receives every reply. unity3dSendMessage passes it to
         * UnitySendMessage with the method name "NativeCallback", so the object in the scene must
         * carry exactly this name.
         */
        var TargetGameObject: String = "G_SDK"

        /**
         * Not read by the handlers shown here. pay and userCenter take their user id from the JSON
         * they receive instead.
         */
        var userId: String = ""
        var roleId: String = ""
        /**
         * Set from "rolename" by notifyZone and createRole and read by pay. A pay before either
         * call sends the empty default as the role name.
         */
        var userName: String = ""
        /**
         * Stays 0 unless init finds a non-blank areaId in the channel info. That string goes
         * through toInt, so a non-numeric value such as "eu" throws NumberFormatException out of
         * init.
         */
        var areaId: Int = 0
        /**
         * Passed as the area argument to showUserProtocol and showPrivacyProtocol. It stays 1
         * unless something reassigns it.
         */
        var cpServerArea: Int = 1
        /**
         * brandId, game_id and channel_id are defaults that init replaces with the channel info
         * values when those are not blank.
         */
        var brandId = "101"
        var game_id = "1000022"
        var channel_id = "1001"

        /**
         * Assigned only by init. Of the members here, only MemInfoStr reads it; every other
         * handler uses UnityPlayer.currentActivity.
         */
        @JvmStatic
        var currentActivity: UnityPlayerActivity? = null
        /**
         * Default server identity that init replaces from the legacy game info when non-blank.
         * notifyZone, createRole, pay and receiveExchangeProduct all send these values, so init
         * must run before them to send the configured ones.
         */
        var cp_server_id = "1"
        var cp_server_name = "bilibili"


        /**
         * Joins TAG with the activity's memory string. Before init has set currentActivity, it
         * returns TAG followed by "Get Memory Info Fail".
         */
        @JvmStatic
        fun MemInfoStr(): String {
            return TAG + "  " + (currentActivity?.memoryUseString ?: "Get Memory Info Fail")
        }

        /**
         * Native entry point, separate from the "init" api name that Unity sends. The cast throws
         * ClassCastException for any Activity that is not a UnityPlayerActivity. Steps run in
         * order: SDK init, channel overrides, legacy game overrides, and the user listener last.
         */
        @JvmStatic
        fun init(activity: Activity, initHandler: InitListener) {
            Logger.d(TAG, "init  >>>>>> ")
            currentActivity = activity as UnityPlayerActivity
            JalnoVel.getInstance().init(activity, InitCallback(initHandler))

            // Values from the channel config override the defaults only when they are not blank
            var channelInfo = JalnoVel.getInstance().channelInfo
            // Worked case: areaId "3" becomes 3, while "" or "  " leaves the earlier value in
            // place.
            channelInfo.areaId.takeIf { it.isNotBlank() }?.let {
                areaId = it.toInt()
            }

            channelInfo.brandId.takeIf { it.isNotBlank() }?.let {
                brandId = it
            }

            channelInfo.globalGameId.takeIf { it.isNotBlank() }?.let {
                game_id = it
            }

            channelInfo.globalChannelId.takeIf { it.isNotBlank() }?.let {
                channel_id = it
            }

            // The legacy game info supplies the server id and name that every later server-bound
            // call sends. Blank fields keep the defaults "1" and the default name.
            JalnoVel.getInstance().getLegacyGameInfo(activity).let {
                it.serverId.takeIf { it.isNotBlank() }?.let {
                    cp_server_id = it
                }

                it.serverName.takeIf { it.isNotBlank() }?.let {
                    cp_server_name = it
                }
            }
            Log.e(TAG, "init before sdk setUserListener >>>>>>>>>> ")
            // Login and account results arrive through UserCallback, which is bound to the
            // activity given to init.
            JalnoVel.getInstance().setUserListener(UserCallback(activity))
        }

        /**
         * Target of Unity's "init" api. It calls no SDK method and always replies success, so it
         * does not replace init(Activity, InitListener).
         */
        fun init_empty(jsonParameters: String) {
            Logger.d(TAG, "init_empty  >>>>>>>>>> ")
            var jObject: JSONObject = JSONObject()
            jObject.put("api", "init")
            jObject.put("status", "success")
            unity3dSendMessage(jObject.toString())
        }

        /**
         * Login results normally arrive through the user listener set in init. Only an exception
         * thrown synchronously here produces a direct reply.
         */
        fun login() {
            Logger.d(TAG, "login ")
            try {
                JalnoVel.getInstance().login(UnityPlayer.currentActivity)
            } catch (e: Exception) {
                var jObject: JSONObject = JSONObject()
                jObject.put("api", "login")
                jObject.put("status", "failed")
                // Any caught exception is reported with the fixed code 6001 and the message
                // "Null", whatever the exception was.
                jObject.put("code", 6001)
                jObject.put("message", "Null")
                unity3dSendMessage(jObject.toString())
            }
        }

        fun logout() {
            Log.d(TAG, "logout ")
            JalnoVel.getInstance().logout(UnityPlayer.currentActivity)
        }

        /**
         * Stores "roleid" and "rolename" in the shared fields before reporting them, so a later
         * pay carries this role name. A missing key throws JSONException out to AndroidApi's
         * caller.
         */
        fun notifyZone(jsonParameters: String) {
            Logger.d(TAG, "notifyZone")
            val json = JSONObject(jsonParameters)
            roleId = json.getString("roleid")
            userName = json.getString("rolename")

            JalnoVel.getInstance().notifyZone(
                UnityPlayer.currentActivity,
                roleId,
                userName,
                cp_server_id,
                cp_server_name
            )
        }

        fun notifyGameData(jsonParameters: String) {
            Log.d(TAG, "notifyGameData")
            // jsonParameters is not read, and null is passed as the game data.
            JalnoVel.getInstance().notifyGameData(UnityPlayer.currentActivity, null)
        }

        /**
         * Same field updates as notifyZone, in the opposite order. Both keys must be present, or
         * JSONException is thrown before the SDK is called.
         */
        fun createRole(jsonParameters: String) {
            Logger.d(TAG, "createRole")
            val json = JSONObject(jsonParameters)
            userName = json.getString("rolename")
            roleId = json.getString("roleid")
            JalnoVel.getInstance()
                .createRole(UnityPlayer.currentActivity, roleId, userName, cp_server_id, cp_server_name)
        }

        /**
         * Every listed key is required. getString and getInt throw JSONException when a key is
         * missing, and getInt also throws for a non-numeric "money", "gameMoney" or "PayType". The
         * result arrives through PayCallback.
         */
        fun pay(jsonParameters: String) {
            Logger.d(TAG, "pay: $jsonParameters")
            val json = JSONObject(jsonParameters)
            val outTradeNo = json.getString("outTradeNo")
            val productId = json.getString("Identifier")
            val productName = json.getString("productName")
            val productDesc = json.getString("productDesc")
            val notifyUrl = json.getString("notifyUrl")
            val orderSign = json.getString("orderSign")
            val extensionInfo = json.getString("extensionInfo")
            val amount = json.getInt("money")
            val gameMoney = json.getInt("gameMoney")
            val userId = json.getString("userId")
            // Worked case: PayType 0 selects INAPP, and any other integer (1, 2, -1) selects SUBS.
            val payType =
                if (json.getInt("PayType") == 0) {
                    PayType.INAPP
                } else {
                    PayType.SUBS
                }
            // These local userId and roleId values shadow the companion fields, which stay
            // unchanged. Only userName is taken from shared state.
            val roleId = json.getString("roleId")

            Log.d(TAG, "pay: before sdk pay")
            // The six builder arguments are required order fields. The setters then add the
            // amounts, product data and the server identity set by init.
            JalnoVel.getInstance().pay(
                UnityPlayer.currentActivity,
                OrderInfo.Builder(
                    userId,
                    roleId,
                    userName,
                    outTradeNo,
                    notifyUrl,
                    orderSign
                )
                    .setAmount(amount).setGameMoney(gameMoney)
                    .setProductName(productName)
                    .setProductDesc(productDesc)
                    .setExtensionInfo(extensionInfo)
                    .setCpServerId(cp_server_id)
                    .setCpServerName(cp_server_name)
                    .setProductId(productId)
                    .setPayType(payType)
                    .build(),
                PayCallback()
            )
        }

        /**
         * Opens subscription management for the product in "productId". Nothing is sent back to
         * Unity from here.
         */
        fun manageSub(jsonParameters: String) {
            Log.d(TAG, "manageSub ")
            val json = JSONObject(jsonParameters)
            val productId = json.getString("productId")
            JalnoVel.getInstance().manageSub(UnityPlayer.currentActivity, productId)
        }

        /**
         * Replies synchronously with the channel id. A null channelInfo gives "" instead of an
         * exception.
         */
        fun channelid() {
            try {
                var channelId = JalnoVel.getInstance().channelInfo?.globalChannelId ?: ""
                Logger.d(TAG, "channelid success " + channelId)
                JSONObject().put("api", "channelid").put("status", "success")
                    .put("channelid", channelId)
                    .toString()
                    .also {
                        unity3dSendMessage(it)
                    }

            } catch (e: Exception) {
                // On any exception the reply carries channelid -1, a number, where the normal path
                // sends a string.
                Logger.d(TAG, "channelid error -1")
                JSONObject().put("api", "channelid")
                    .put("status", "success")
                    .put("channelid", -1)
                    .toString()
                    .also {
                        unity3dSendMessage(it)
                    }
            }
        }

        /**
         * The argument is not read. The result reaches Unity through GhostUserInfoListener.
         */
        fun userInfo(jsonParameters: String) {
            Log.d(TAG, "userInfo ")
            JalnoVel.getInstance().getUserInfo(GhostUserInfoListener())
        }

        /**
         * Requires "uid", "username", "serverid" and "customData". Only the first three are passed
         * to the account center.
         */
        fun userCenter(jsonParameters: String) {
            Logger.d(TAG, "userCenter ")
            val json = JSONObject(jsonParameters)
            val userId = json.getString("uid")
            val playName = json.getString("username")
            val cpServerId = json.getString("serverid")
            val customData = json.getString("customData")

            JalnoVelAccountMrgExt.getInstance().openAccountCenter(userId, playName, cpServerId)

        }

        /**
         * Builds the query parameters for the web container. The "roleId" entry is filled from
         * "uid", and the orientation is fixed to portrait.
         */
        fun customerService(jsonParameters: String) {
            Log.d(TAG, "customerService ")
            val json = JSONObject(jsonParameters)
            val userId = json.getString("uid")
            val playName = json.getString("username")
            val cpServerId = json.getString("serverid")
            val params = HashMap<String, String>().apply {
                put("roleId", userId)
                put("roleName", playName)
                put("cpServerId", cpServerId)
                put("device_orientation", "portrait")
            }
            // An exception from openWebContainer is only printed, and Unity gets no reply. Normal
            // results go to CustomerServiceCallback.
            try {
                Log.d(TAG, "customerService before openWebContainer")
                JalnoVel.getInstance().openWebContainer(
                    UnityPlayer.currentActivity,
                    "https://game.bilibili.com/sdk/garrimex/",
                    false, params, true,
                    CustomerServiceCallback()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Same required keys as userCenter. Unread-count updates arrive through
         * UpdateUnReadMessagePollingListener.
         */
        fun updateUnReadMessagePolling(jsonParameters: String) {
            Log.d(TAG, "updateUnReadMessagePolling ")

            val json = JSONObject(jsonParameters)
            val userId = json.getString("uid")
            val playName = json.getString("username")
            val cpServerId = json.getString("serverid")
            val customData = json.getString("customData")

            JalnoVelAccountMrgExt.getInstance().updateUnReadMessagePolling(
                UnityPlayer.currentActivity,
                userId,
                playName,
                cpServerId,
                UpdateUnReadMessagePollingListener()
            )
        }

        /**
         * Decodes the image at "path" and saves it into the device gallery as share.jpg, then
         * replies at once. title, content and imageUri appear only in the log.
         */
        fun facebookShare(jsonParameters: String) {
            Log.d(TAG, "facebookShare ")
            val context = UnityPlayer.currentActivity

            val jsonObject = JSONObject(jsonParameters)
            val title = jsonObject.getString("title")
            val content = jsonObject.getString("content")
            val path = jsonObject.getString("path")

            val imageUri = Uri.fromFile(File(path))
            Logger.d(TAG, "facebookShare: $title, $content, $path, $imageUri")
            // decodeFile returns null when the path cannot be decoded, and that is reported as
            // code "2".
            val bitmap: Bitmap? = BitmapFactory.decodeFile(path)
            val msg = if (bitmap != null) saveImageToGallery(context, bitmap, "share.jpg") else "2"

            // Only "1" maps to success. Worked case: a path that fails to decode gives "2", so
            // status is "failed" with code "2".
            val result = if (msg == "1") "success" else "failed"

            val message = JSONObject().apply {
                put("api", "facebookShare")
                put("status", result)
                put("code", msg)
            }.also {
                unity3dSendMessage(it.toString())
            }

        }

        /**
         * Only "content" goes into the share parameters, and the outcome arrives through
         * TwitterShareListener.
         */
        fun twitterShare(jsonParameters: String) {
            Log.d(TAG, "twitterShare ")
            val context = UnityPlayer.currentActivity
            val jsonObject = JSONObject(jsonParameters)
            val type = jsonObject.getString("type")
            val content = jsonObject.getString("content")
            val path = jsonObject.getString("uri")

            JalnoVelMiscExt.getInstance().share(
                context,
                SharePlatform.TW,
                ShareParam.Builder()
                    .setContent(content)
                    .build(),
                TwitterShareListener()
            )


        }

        /**
         * Turns "eventValue" into a map of event data and tracks it under "eventKey" with the
         * APPSFLYER type.
         */
        fun appsflyertrack(jsonParameters: String) {
            Log.d(TAG, "appsflyertrack ")
            val context = UnityPlayer.currentActivity
            val jsonObject = JSONObject(jsonParameters)
            val eventKey = jsonObject.getString("eventKey")
            val eventValue = jsonObject.getString("eventValue")
            val data = hashMapOf<String, Any>()
            // An empty eventValue sends an empty map. Otherwise it must be a JSON object:
            // {"level":3} gives {level=3}, nested objects stay as JSONObject values, and a
            // non-object string throws JSONException.
            if (eventValue != "") {
                val eventValueJson = JSONObject(eventValue)
                val iterator = eventValueJson.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = eventValueJson.get(key)
                    data[key] = value
                }
            }
            JalnoVel.getInstance().trackEvent(context, TrackType.APPSFLYER, eventKey, data)


        }

        /**
         * Same parsing as appsflyertrack, with the FIREBASE type, so a change to one should be
         * mirrored in the other.
         */
        fun firebasetrack(jsonParameters: String) {
            Log.d(TAG, "firebasetrack ")
            val context = UnityPlayer.currentActivity
            val jsonObject = JSONObject(jsonParameters)
            val eventKey = jsonObject.getString("eventKey")
            val eventValue = jsonObject.getString("eventValue")
            val data = hashMapOf<String, Any>()
            if (eventValue != "") {
                val eventValueJson = JSONObject(eventValue)
                val iterator = eventValueJson.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = eventValueJson.get(key)
                    data[key] = value
                }
            }
            JalnoVel.getInstance().trackEvent(context, TrackType.FIREBASE, eventKey, data)


        }

        /**
         * Asynchronous query; the answer reaches Unity through
         * QueryFriendshipAuthorizationListener.
         */
        fun queryFriendshipAuthorization() {
            Log.d(TAG, "queryFriendshipAuthorization ")
            JalnoVelRelationshipExt.getInstance()
                .queryFriendshipAuthorization(QueryFriendshipAuthorizationListener())
        }

        fun biliAppFriendsAuth() {
            Log.d(TAG, "biliAppFriendsAuth ")

        }

        fun biliAppFriendsAuthCancel() {
            Log.d(TAG, "biliAppFriendsAuthCancel ")

        }


        /**
         * The product list arrives through ExchangeProductQueryCallback.
         */
        fun queryExchangeProducts(){
            Log.d(TAG, "queryExchangeProducts ")
            JalnoVelGoogleExt.getInstance().queryExchangeProducts(UnityPlayer.currentActivity,ExchangeProductQueryCallback())
        }

        /**
         * Reads snake_case keys ("out_trade_no", "product_id"), unlike pay's camelCase keys, and
         * adds the server identity from init.
         */
        fun receiveExchangeProduct(jsonParameters: String){
            Log.d(TAG, "receiveExchangeProduct ")
            val jsonObject = JSONObject(jsonParameters)
            val outTradeNo = jsonObject.getString("out_trade_no")
            val productId = jsonObject.getString("product_id")
            val notifyUrl = jsonObject.getString("notify_url")
            val extensionInfo = jsonObject.getString("extension_info")
            JalnoVelGoogleExt.getInstance().receiveExchangeProduct(UnityPlayer.currentActivity,
                cp_server_id, cp_server_name,
                outTradeNo, productId, notifyUrl, extensionInfo, ReceiveExchangeProductListener())

        }


        /**
         * Replies through QueryProductSkuDetailsListener, or directly when no id was found.
         */
        fun queryProductSkuDetails(jsonParameters: String){
            Log.d(TAG, "queryProductSkuDetails ")
            // Seeded with the api name; the listener receives this map.
            val status = mutableMapOf<String, Any?>().apply {
                this["api"] = "queryProductSkuDetails"
            }
            val callback =QueryProductSkuDetailsListener(status)
            val cpProductList = arrayListOf<String>()
            // Accepts either a JSON array of ids or a JSON object; only the first id of an array is queried
            val jsonObject: Any = try {
                JSONArray(jsonParameters)
            } catch (e: JSONException) {
                JSONObject(jsonParameters)
            }

            // Only the array branch fills the list. Worked case: ["sku_a","sku_b"] queries
            // ["sku_a"], and an object such as {"id":"sku_a"} leaves the list empty and takes the
            // empty-list reply. Input that is neither form throws from JSONObject.
            when (jsonObject) {
                is JSONArray -> {
                    for (i in 0 until jsonObject.length()) {
                        if (i>=1){
                            break
                        }else{
                            jsonObject.getString(i).let {
                                cpProductList.add(it)
                            }
                        }

                    }
                }

            }
            // An empty array also lands here, so the SDK is never called with an empty list.
            if (cpProductList.isEmpty()){
                Log.d(TAG, "queryProductSkuDetails list empty")
                JSONObject().apply {
                    put("status", "failed")
                    put("msg", "Query ID List Empty")
                    unity3dSendMessage(toString())
                }

            }else{
                Log.d(TAG, "queryProductSkuDetails before sdk queryProductSkuDetails")
                // The query type is always INAPP, whatever the parameters hold.
                JalnoVelGoogleExt.getInstance().queryProductSkuDetails(UnityPlayer.currentActivity,cpProductList, PayType.INAPP,callback)
            }
        }

        /**
         * Shows the user agreement for cpServerArea.
         */
        fun showUserProtocol() {
            Logger.d(TAG, "showUserProtocol === >>>")
            JalnoVel.getInstance().showUserProtocol(UnityPlayer.currentActivity, cpServerArea)
        }

        /**
         * Shows the privacy policy for cpServerArea.
         */
        fun showPrivacyProtocol() {
            Logger.d(TAG, "showPrivacyProtocol === >>>")
            JalnoVel.getInstance().showPrivacyProtocol(UnityPlayer.currentActivity, cpServerArea)

        }

        /**
         * Account switch results come through the user listener set in init.
         */
        fun switchAccount() {
            Log.d(TAG, "switchAccount === >>>")
            JalnoVel.getInstance().switchUser(UnityPlayer.currentActivity)
        }

        /**
         * The value that liveState returns synchronously goes into "status" as it is.
         */
        fun liveState() {
            val liveState = JalnoVelRelationshipExt.getInstance().liveState()
            JSONObject().apply {
                put("api", "liveState")
                put("status", liveState)
            }.also {
                unity3dSendMessage(it.toString())
            }
        }

        /**
         * Outcome reported through StartLiveWithFailureListener.
         */
        fun startLiveWithFailure() {
            JalnoVelRelationshipExt.getInstance().startLiveWithFailure(StartLiveWithFailureListener())

        }

        /**
         * Needs "roleId" and "cpServerId" from Unity. The server id set by init is not used here.
         */
        fun showQuestionnaire(jsonParameters: String) {
            Log.d(TAG, "showQuestionnaire === >>>")
            val json = JSONObject(jsonParameters)
            val roleId = json.getString("roleId")
            val cpServerId = json.getString("cpServerId")
            JalnoVelMiscExt.getInstance().showQuestionnaire(roleId, cpServerId)

        }

        /**
         * The exchanged URL is returned through ExchangeFreeUrlCallback.
         */
        fun exchangeFreeUrl(jsonParameters: String) {
            Log.d(TAG, "exchangeFreeUrl === >>>")
            val json = JSONObject(jsonParameters)
            val sourceUrl = json.getString("sourceUrl")
            JalnoVelMiscExt.getInstance().exchangeFreeUrl(
                UnityPlayer.currentActivity,
                sourceUrl,
                ExchangeFreeUrlCallback()
            )
        }

        /**
         * Only JSONException is caught, and that gives status "failed" with an empty udid. Other
         * exceptions from getDeviceId propagate to the caller.
         */
        fun getDeviceId() {
            try {
                Log.d(TAG, "getDeviceId === >>>")
                val deviceId = JalnoVel.getInstance().getDeviceId(UnityPlayer.currentActivity)
                JSONObject().apply {
                    put("api", "getDeviceId")
                    put("status", "success")
                    put("udid", deviceId)
                }.toString()
                    .also {
                        unity3dSendMessage(it)
                    }
            } catch (e: JSONException) {
                Log.d(TAG, "getDeviceId JSONException === >>>")
                JSONObject().apply {
                    put("api", "getDeviceId")
                    put("status", "failed")
                    put("udid", "")
                }.toString()
                    .also {
                        unity3dSendMessage(it)
                    }
            }

        }

        /**
         * Worked case: {"uid":"7"} becomes [{"uid":"7"}]. The text is spliced as a string, not
         * parsed, so malformed input passes through unchanged.
         */
        fun closeAccount(jsonParameters: String) {
            Logger.d(TAG, "closeAccount: $jsonParameters")
            // The SDK expects the parameters wrapped in a JSON array
            val json = "[$jsonParameters]"
            JalnoVelAccountMrgExt.getInstance()
                .closeAccount(json, CloseAccountCallback())

        }

        /**
         * The scan result arrives through ScanQrCodeListener.
         */
        fun scanQrCode(jsonParameters: String) {
            Log.d(TAG, "scanQrCode")
            JalnoVelMiscExt.getInstance().scanQrCode(ScanQrCodeListener())
        }

        /**
         * Synchronous: the fingerprint is sent back in the same call.
         */
        fun getFingerprint(jsonParameters: String) {
            Log.d(TAG, "getFingerprint")
            val fingerprint = JalnoVelMiscExt.getInstance().getFingerprint()
            JSONObject()
                .put("api", "getFingerprint")
                .put("status", "success")
                .put("fingerprint", fingerprint).toString().also {
                    unity3dSendMessage(it)
                }
        }

        /**
         * Called with an empty string and null. The result reaches Unity through
         * ShowRecaptchaListener.
         */
        fun showRecaptcha(jsonParameters: String) {
            Log.d(TAG, "showRecaptcha")
            JalnoVelMiscExt.getInstance().showRecaptcha("", null, ShowRecaptchaListener())
        }

        /**
         * The exit decision returns through ExiterCallback.
         */
        fun exit() {
            Log.d(TAG, "exit")
            JalnoVel.getInstance().exit(UnityPlayer.currentActivity, ExiterCallback())
        }


        fun captureEvent(jsonParameters: String){

        }

        fun captureMessage(jsonParameters: String){

        }


        /**
         * Puts the text on the system clipboard as plain text labelled "data".
         */
        fun copyTextToClipboard(text: String) {
            Log.d(TAG, "copyTextToClipboard ")
            val clipboard =
                UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("data", text)
            clipboard.setPrimaryClip(clip)
        }

        /**
         * "key" and "param" are read only for validation. A missing key throws before
         * fetchUserMessages, and the catch logs it without replying to Unity.
         */
        fun SdkNotice(jsonParameters: String) {
            try {
                val callback = SdkNoticeCallback()
                val json = JSONObject(jsonParameters)
                val key = json.getString("key")
                val param = json.getString("param")
                JalnoVelMiscExt.getInstance().fetchUserMessages(callback)
            } catch (e: Exception) {
                Logger.e(TAG, "SdkNotice error $e")
            }
        }


        /**
         * Errors are only logged. Results go to RedDotCallback.
         */
        fun fetchUserRedDotInformation() {
            try {
                JalnoVelMiscExt.getInstance().fetchUserRedDotInformation(RedDotCallback())
            } catch (e: Exception) {
                Logger.e(TAG, "fetchUserRedDotInformation error $e")
            }
        }
        /**
         * Reads track_ad_channel_id and track_ad_f from the asset config. A parse failure or a
         * missing key gives a "failed" reply.
         */
        fun GetTrackInfo(jsonParameters: String) {
            // This read is outside the try, so an exception from getAssetsExt reaches the caller
            // instead of producing a "failed" reply.
            val strconfig = ComonTools.getAssetsExt(UnityPlayer.currentActivity)
            try {
                val jsonObject = JSONObject(strconfig)
                val trackAdChannelId = jsonObject.getString("track_ad_channel_id")
                val trackAdF = jsonObject.getString("track_ad_f")
                val message = JSONObject()
                    .put("api", "getTrackInfo")
                    .put("status", "success")
                    .put("track_ad_channel_id", trackAdChannelId)
                    .put("track_ad_f", trackAdF)
                    .toString()
                unity3dSendMessage(message)
            } catch (e: Exception) {
                val message = JSONObject()
                    .put("api", "getTrackInfo")
                    .put("status", "failed")
                    .toString()
                unity3dSendMessage(message)
            }


        }
        /**
         * Single entry point that Unity calls by name. Every call is logged at error level with
         * its parameters.
         */
        @JvmStatic
        fun AndroidApi(api: String, jsonParameters: String) {
            Logger.e("SDKAPI", "$api>> $jsonParameters")
            // Names that match no branch are ignored silently. Several names differ from their
            // handlers, for example "yonghuxieyi" to showUserProtocol, "sdkNotice" to SdkNotice
            // and "SentryCaptureEvent" to captureEvent, so Unity must send these exact strings.
            when (api) {
                "init" -> {
                    init_empty(jsonParameters)
                }

                "login" -> {
                    login()
                }

                "logout" -> {
                    logout()
                }

                "notifyZone" -> {
                    notifyZone(jsonParameters)
                }

                "notifyGameData" -> {
                    notifyGameData(jsonParameters)
                }

                "createRole" -> {
                    createRole(jsonParameters)
                }

                "pay" -> {
                    pay(jsonParameters)
                }

                "manageSub" -> {
                    manageSub(jsonParameters)
                }

                "channelid" -> {
                    channelid()
                }

                "userInfo" -> {
                    userInfo(jsonParameters)
                }

                "userCenter" -> {
                    userCenter(jsonParameters)
                }

                "updateUnReadMessagePolling" -> {
                    updateUnReadMessagePolling(jsonParameters)
                }

                "facebookShare" -> {
                    facebookShare(jsonParameters)
                }

                "twitterShare" -> {
                    twitterShare(jsonParameters)
                }

                "appsflyertrack" -> {
                    appsflyertrack(jsonParameters)
                }

                "firebasetrack" -> {
                    firebasetrack(jsonParameters)
                }

                "queryFriendshipAuthorization" -> {
                    queryFriendshipAuthorization()
                }

                "biliAppFriendsAuth" -> {
                    biliAppFriendsAuth()
                }

                "biliAppFriendsAuthCancel" -> {
                    biliAppFriendsAuthCancel()
                }

                "queryExchangeProducts" -> {
                    queryExchangeProducts()
                }

                "receiveExchangeProduct" -> {
                    receiveExchangeProduct(jsonParameters)
                }

                "queryProductSkuDetails" -> {
                    queryProductSkuDetails(jsonParameters)
                }

                "switchAccount" -> {
                    switchAccount()
                }

                "yonghuxieyi" -> {
                    showUserProtocol()
                }

                "yinsizhence" -> {
                    showPrivacyProtocol()
                }

                "setProductIdPreLogin" -> {
                    setProductIdPreLogin(jsonParameters)
                }

                "liveState" -> {
                    liveState()
                }

                "startLiveWithFailure" -> {
                    startLiveWithFailure()
                }

                "showQuestionnaire" -> {
                    showQuestionnaire(jsonParameters)
                }

                "fetchUserRedDotInformation" -> {
                    fetchUserRedDotInformation()
                }

                "closeAccount" -> {
                    closeAccount(jsonParameters)
                }

                "scanQrCode" -> {
                    scanQrCode(jsonParameters)
                }

                "getFingerprint" -> {
                    getFingerprint(jsonParameters)
                }

                "showRecaptcha" -> {
                    showRecaptcha(jsonParameters)
                }

                "exit" -> {
                    exit()
                }
                "exchangeFreeUrl" -> exchangeFreeUrl(jsonParameters)

                "getDeviceId" -> {
                    getDeviceId()
                }

                "sdkNotice" -> {
                    SdkNotice(jsonParameters)
                }

                "getTrackInfo" -> {
                    GetTrackInfo(jsonParameters)
                }

                "SentryCaptureEvent" -> {
                    captureEvent(jsonParameters)
                }

                "SentryCaptureMessage" -> {
                    captureMessage(jsonParameters)
                }

                "customerService" -> {
                    customerService(jsonParameters)
                }

                "copyTextToClipboard" -> {
                    // The raw parameter string is copied as it is, without JSON parsing.
                    copyTextToClipboard(jsonParameters)
                }
            }

        }
        /**
         * Every direct reply passes through here, so Unity tells replies apart by the "api" field
         * inside the JSON.
         */
        fun unity3dSendMessage(json: String) {
            Logger.d(TAG, "send message to Unity3D, message data =" + json)
            UnityPlayer.UnitySendMessage(TargetGameObject, "NativeCallback", json)
        }

        // Returns "1" on success, "2" when writing the image fails
        fun saveImageToGallery(
            context: Context,
            bitmap: Bitmap,
            fileName: String
        ): String {
            // The display name becomes the file name in the gallery, and the MIME type matches the
            // JPEG written below.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            }

            // A null uri, for example when the insert is refused, falls through to the final "2".
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            if (uri != null) {
                try {
                    // openOutputStream returning null gives "2". Otherwise the bitmap is written
                    // as JPEG at quality 95, and use closes the stream.
                    context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)
                    } ?: return "2"
                    return "1"
                } catch (e: Exception) {
                    e.printStackTrace()
                    return "2"
                }
            }

            return "2"
        }

        /**
         * Passes "productIdentifier" to the Google extension. A missing key throws JSONException
         * before the call.
         */
        fun setProductIdPreLogin(jsonParameters: String) {
            Log.d(TAG, "setProductIdPreLogin ")
            val json = JSONObject(jsonParameters)
            val productIdentifier = json.getString("productIdentifier")
            JalnoVelGoogleExt.getInstance().setProductIdPreLogin(productIdentifier)
        }

    }
}
