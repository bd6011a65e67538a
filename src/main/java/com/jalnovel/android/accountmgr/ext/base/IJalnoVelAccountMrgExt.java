/*
 * Declares the account-center, account-closing and customer-service operations an implementation
 * must supply, keyed by user ID. The account center also takes a product ID and token, and
 * customer service takes a user name and server ID. Every method returns void, so outcomes can
 * come back only through the JalnoVelListener or IMessageCountArrivedListener arguments.
 */
package com.jalnovel.android.accountmgr.ext.base;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.HashMap;
import java.util.Map;

public interface IJalnoVelAccountMrgExt {
    void openAccountCenter(String productId, String userId, String token);

    /**
     * Same as the three-argument overload except for an extra string map.
     */
    void openAccountCenter(String productId, String userId, String token, Map<String, String> parm);

    void closeAccount(String userId, JalnoVelListener JalnoVelListener);

    void showCustomerService(Activity activity,String userId,String userName,String serverId);

    void showCustomerService(Activity activity, boolean isVip,Map<String, String> extParam,boolean isUnencryptedPayload, JalnoVelListener jalnoVelListener);

    void getPremiumCustomer(JalnoVelListener jalnoVelListener);

    /**
     * Takes HashMap rather than Map, unlike the other map parameters, so callers must pass that
     * concrete type.
     */
    void connectPremiumCustomer(Activity activity, HashMap<String,String> map, JalnoVelListener jalnoVelListener);

    void updateCSUserInfo(Activity activity,String userId,String userName,String serverId);

    void updateUnReadMessagePolling(Activity activity, String userId, String userName,String serverId, IMessageCountArrivedListener listener);

    void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener);
}
