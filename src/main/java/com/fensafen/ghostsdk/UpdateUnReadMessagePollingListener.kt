/*
 * Pushes each unread-message count that arrives to Unity as JSON with api
 * "updateUnReadMessagePolling" and status success. Every arrival sends a message, including a
 * count of zero.
 */
package com.fensafen.ghostsdk

import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener
import com.unity3d.player.Logger

import org.json.JSONObject

class UpdateUnReadMessagePollingListener :IMessageCountArrivedListener{
    override fun onMessageArrived(count: Int) {
        Logger.d(GhostSdkApi.TAG, "updateUnReadMessagePolling onMessageArrived =$count")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "updateUnReadMessagePolling").put("status", "success").put("count", count).toString())
    }
}
