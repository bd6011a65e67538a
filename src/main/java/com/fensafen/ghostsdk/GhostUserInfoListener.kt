/*
 * Relays the result of a user-info request to Unity as a JSON string through
 * GhostSdkApi.unity3dSendMessage, tagged with api "userInfo". On success the User is flattened
 * into uid, nickname, token, avatar and login_type. On failure the error's code and message are
 * sent.
 */
package com.fensafen.ghostsdk

import android.util.Log

import com.jalnovel.android.baselib.model.JalnoVelError
import com.jalnovel.android.main.shell.callback.UserInfoListener
import com.jalnovel.android.main.shell.model.User

import org.json.JSONObject

class GhostUserInfoListener:UserInfoListener{
    override fun onSuccess(user: User?) {
        Log.d(GhostSdkApi.TAG,"userInfo onSuccess")
        var uid = ""
        var nickname = ""
        var token = ""
        var avatar = ""
        var loginType = ""
        // A null user, or any null field, still produces a success message, with empty strings
        // where values are missing.
        user?.let {
            uid = it.uid?:""
            nickname = it.userName?:""
            token = it.accessToken?:""
            avatar = it.avatar?:""
            loginType = it.channelLoginType?:""
        }
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api","userInfo").put("status", "success").put("uid", uid).put("nickname",nickname).put("token", token).put("avatar", avatar).put("login_type",loginType).toString())
    }

    override fun onFailed(error: JalnoVelError?) {
        Log.d(GhostSdkApi.TAG,"userInfo onFailed")
        // Typed Any so it can hold the error's code as given. With a null error, code and message
        // both go out as empty strings.
        var code: Any = ""
        var message = ""
        error?.let {
            code = it.errorCode
            message = it.errorMessage?:""
        }
        GhostSdkApi.unity3dSendMessage(JSONObject().put("api","userInfo").put("status", "failed").put("code", code).put("message", message).toString())
    }
}
