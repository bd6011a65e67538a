/*
 * The singleton is built lazily on the first getInstance call, and its constructor asks the
 * factory for an implementation exactly once. That result is kept in a private field that nothing
 * reassigns. Whether forwarding works is therefore fixed at first access for the life of the
 * process. An implementation that becomes available in the factory later is never picked up.
 */
package com.jalnovel.android.google.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.bridge.JalnoVelGoogleExtFactory;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Process-wide facade that forwards every call to the implementation supplied by
 * JalnoVelGoogleExtFactory. If no implementation was supplied, each call is silently dropped and its
 * listener is never invoked, so callers must not block waiting for a callback.
 */
public class JalnoVelGoogleExt implements IJalnoVelGoogleExt {

    /**
     * Null means the factory had nothing when the singleton was created, and then all nine
     * overrides below become no-ops.
     */
    private IJalnoVelGoogleExt mJalnoVelGoogleExt = null;

    /**
     * Holder idiom: the JVM initializes InstanceHolder only when getInstance first touches it, and
     * class initialization runs once under the JVM's own lock. The instance, and with it the
     * factory lookup, is therefore created once even when several threads call getInstance
     * together.
     */
    private static final class InstanceHolder {
        static final JalnoVelGoogleExt instance = new JalnoVelGoogleExt();
    }

    public static JalnoVelGoogleExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelGoogleExt() {
        // The only read of the factory, so the factory must hold its implementation before
        // anything first calls getInstance.
        mJalnoVelGoogleExt = JalnoVelGoogleExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener exchangeProductQueryListener) {
        // Arguments, including a null activity or listener, are passed through unchanged, so any
        // validation is left to the implementation.
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.queryExchangeProducts(activity, exchangeProductQueryListener);
        }
    }

    @Override
    public void receiveExchangeProduct(Activity activity, String productId, String productName, String productDesc,
                                       String productPrice, String cur, String exchangeCode, IExchangeProductReceiveListener
                                               exchangeProductReceiveListener) {
        if (mJalnoVelGoogleExt != null) {
            // Seven values pass straight through in the interface's order; several are adjacent
            // Strings, so a reordering here would still compile but swap values such as
            // productPrice and cur.
            mJalnoVelGoogleExt.receiveExchangeProduct(activity, productId, productName, productDesc, productPrice, cur,
                    exchangeCode, exchangeProductReceiveListener);
        }
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> productIds, PayType payType,
                                       IProductSkuDetailsListener productSkuDetailsListener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.queryProductSkuDetails(activity, productIds, payType, productSkuDetailsListener);
        }
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customInformation) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsSetCustomKeys(customInformation);
        }
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsSetUserId(userId);
        }
    }

    @Override
    public void crashlyticsLog(String message) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsLog(message);
        }
    }

    @Override
    public void crashlyticsRecordException(Throwable throwable) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsRecordException(throwable);
        }
    }

    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener userInformationBindListener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.startUserInformationBinding(activity, userInformationBindListener);
        }
    }

    @Override
    public void setProductIdPreLogin(String productId) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.setProductIdPreLogin(productId);
        }
    }
}
