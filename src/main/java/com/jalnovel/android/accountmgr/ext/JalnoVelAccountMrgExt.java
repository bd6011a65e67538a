package com.jalnovel.android.accountmgr.ext;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.bridge.JalnoVelAccountMrgExtFactory;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide facade that forwards every call to the implementation supplied by
 * JalnoVelAccountMrgExtFactory; without one, each call is dropped and its listener never invoked.
 */
public class JalnoVelAccountMrgExt implements IJalnoVelAccountMrgExt {

    private IJalnoVelAccountMrgExt mJalnoVelAccountMrgExt = null;

    private static final class InstanceHolder {
        static final JalnoVelAccountMrgExt instance = new JalnoVelAccountMrgExt();
    }

    public static JalnoVelAccountMrgExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelAccountMrgExt() {
        mJalnoVelAccountMrgExt = JalnoVelAccountMrgExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void openAccountCenter(String productId, String userId, String token) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.openAccountCenter(productId, userId, token);
        }
    }

    @Override
    public void openAccountCenter(String productId, String userId, String token, Map<String, String> parm) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.openAccountCenter(productId, userId, token, parm);
        }
    }

    @Override
    public void closeAccount(String userId, JalnoVelListener jalnoVelListener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.closeAccount(userId, jalnoVelListener);
        }
    }

    @Override
    public void showCustomerService(Activity activity, String userId, String userName, String serverId) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.showCustomerService(activity, userId, userName, serverId);
        }
    }

    @Override
    public void showCustomerService(Activity activity, boolean isVip, Map<String, String> extParam,
                                    boolean isUnencryptedPayload, JalnoVelListener jalnoVelListener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.showCustomerService(activity, isVip, extParam, isUnencryptedPayload, jalnoVelListener);
        }
    }

    @Override
    public void getPremiumCustomer(JalnoVelListener jalnoVelListener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.getPremiumCustomer(jalnoVelListener);
        }
    }

    @Override
    public void connectPremiumCustomer(Activity activity, HashMap<String, String> map, JalnoVelListener jalnoVelListener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.connectPremiumCustomer(activity, map, jalnoVelListener);
        }
    }

    @Override
    public void updateCSUserInfo(Activity activity, String userId, String userName, String serverId) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.updateCSUserInfo(activity, userId, userName, serverId);
        }
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String userId, String userName, String serverId,
                                           IMessageCountArrivedListener listener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.updateUnReadMessagePolling(activity, userId, userName, serverId, listener);
        }
    }

    @Override
    public void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener) {
        if (mJalnoVelAccountMrgExt != null) {
            mJalnoVelAccountMrgExt.fetchCSUnreadMessageCount(listener);
        }
    }
}
