/*
 * Queries the server for the user's detail, derives a numeric account type from it and then always
 * runs the agreement check with a tourist flag. If the type is a registered account, the cached
 * tourist access key is deleted, the stored user gets the new login type and an auto-login source,
 * and a successful bind is reported. If the result is a tourist or there is no detail, the
 * caller's isTourist flag is kept. A failed request reports a failed bind with the error code and
 * falls back to the caller's flag.
 */
package com.gs.android.usercenterlib.service

import android.app.Activity
import android.text.TextUtils

import com.gs.android.base.agreement.AgreementTask
import com.gs.android.base.bussnessUtils.TouristUtils
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.config.GameModel
import com.gs.android.base.model.UserModel
import com.gs.android.base.net.Host
import com.gs.android.base.net.NetworkUtil
import com.gs.android.base.net.ParamsBuilder
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.utils.LogUtils
import com.gs.android.usercenterlib.model.UserDetail

object SyncUserTypeHelper {
    const val TAG = "SyncUserTypeHelper"

    fun syncUserType(
            accessKey: String,
            activity: Activity,
            isTourist: Boolean,
            sdcard: Boolean
    ) {
        NetworkUtil.execute(Host.loginHost,
                "/gapi/client/query.user.detail",
                ParamsBuilder.builder().newParam("access_key", accessKey).build(),
                object : SimpleHttpCallback<UserDetail?>(UserDetail::class.java, activity) {
                    override fun onRequestSuccess(data: UserDetail?) {
                        LogUtils.d(TAG, "request sync user type success")
                        val accountType = getAccountType(data)
                        // 3 is a tourist account, -1 means no user detail
                        if (accountType != 3 && accountType != -1) {

                            // The account is no longer a tourist, so the tourist key cached for
                            // this app is removed.
                            TouristUtils().deleteCachedTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId())
                            val user = UserModel.getInstance().getUser()
                            if (user != null){
                                user.setLoginType(accountType)
                            }
                            if(user != null){
                                user.setLoginFrom("auto_login")
                            }
                            UserModel.getInstance().saveUser(user)
                            CollectionApi.bind(true, accountType, 0, "cache_redeem")
                            // In this branch accountType is never 3, so the agreement check always
                            // runs as a non-tourist.
                            AgreementTask.check(activity, accountType == 3, sdcard, true)

                        } else {
                            AgreementTask.check(activity, isTourist, sdcard, true)
                        }
                    }

                    override fun onRequestFailed(code: Int, message: String, data: Map<String, Any>?) {
                        // Failure is reported as a bind of type 3, together with the server's code
                        // and message.
                        CollectionApi.bind(false, 3, code, message)
                        LogUtils.d(TAG, "request sync user type fail, cold is \$$code , message is $message ")
                        AgreementTask.check(activity, isTourist, sdcard, true)
                    }
                })
    }

    /**
     * The checks run in order, and the first match wins: null gives -1, a tourist gives 3, a
     * non-empty email gives 0, and a non-empty phone gives 6. Third-party channel types "1", "4",
     * "2" and "3" map to 1, 5, 2 and 4. If nothing matches, including a null or empty list, the
     * result is 7.
     */
    fun getAccountType(userDetail: UserDetail?): Int{
        var ret = -1

        if (userDetail == null) return ret
        if (userDetail.isTourist) return 3
        if (!TextUtils.isEmpty(userDetail.email)) return 0
        if (!TextUtils.isEmpty(userDetail.tel)) return 6
        val list = userDetail.thirdAccounts

        // channel types are checked in priority order
        if(list!= null) {
            // Each loop scans the whole list for one channel type. A list holding types "2" and
            // "4" therefore returns 5, because "4" is searched before "2".
            for (thirdAccount in list){
                if ("1" == thirdAccount.getChannelType())
                    return 1
            }
            for (thirdAccount in list){
                if ("4" == thirdAccount.getChannelType())
                    return 5
            }
            for (thirdAccount in list){
                if ("2" == thirdAccount.getChannelType())
                    return 2
            }
            for (thirdAccount in list){
                if ("3" == thirdAccount.getChannelType())
                    return 4
            }
        }
        return 7

    }
}
