package com.fensafen.ghostsdk

import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener
import com.unity3d.player.Logger

class UpdateUnReadMessagePollingListener :IMessageCountArrivedListener{
    override fun onMessageArrived(count: Int) {
        // The count is only logged and is not forwarded to Unity.
        Logger.d(GhostSdkApi.TAG, "updateUnReadMessagePolling onMessageArrived =$count")
    }
}
