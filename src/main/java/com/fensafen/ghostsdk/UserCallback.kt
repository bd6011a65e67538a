package com.fensafen.ghostsdk

import android.app.Activity

import com.jalnovel.android.baselib.model.JalnoVelError
import com.jalnovel.android.main.shell.callback.UserListener
import com.jalnovel.android.main.shell.model.User
import com.unity3d.player.Logger

import org.json.JSONObject

/**
 * Tells Unity the account events: a login with the same keys as the userInfo reply, a failed
 * login, a logout and a switch of account.
 */
class UserCallback(activity: Activity) : UserListener {
    override fun onLoginSuccess(user: User?) {
        Logger.d(GhostSdkApi.TAG, "login onLoginSuccess")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "login").put("status", "success").put("uid", user?.uid ?: "").put("nickname", user?.userName ?: "").put("token", user?.accessToken ?: "").put("avatar", user?.avatar ?: "").put("login_type", user?.channelLoginType ?: "").toString())
    }

    override fun onLoginFailed(error: JalnoVelError?) {
        Logger.d(GhostSdkApi.TAG, "login onLoginFailed =${error?.errorMessage}")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "login").put("status", "failed").put("code", error?.errorCode ?: -1).put("message", error?.errorMessage ?: "").toString())
    }

    override fun onLogout() {
        Logger.d(GhostSdkApi.TAG, "logout onLogout")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "logout").put("status", "success").toString())
    }

    override fun onSwitchAccount() {
        Logger.d(GhostSdkApi.TAG, "switchAccount onSwitchAccount")
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api", "switchAccount").put("status", "success").toString())
    }
}
