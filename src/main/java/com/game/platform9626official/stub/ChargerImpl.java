/*
 * Adapts the shell's payment requests to GameSDK. A purchase turns an OrderInfo into CommonPayData
 * plus server, order and notify fields. The shell's PayType is mapped to GpPayType, and any value
 * other than INAPP counts as SUBS. The Activity and listener arguments are passed on only where a
 * GameSDK method takes them.
 */
package com.game.platform9626official.stub;

import android.app.Activity;

import com.gs.android.GameSDK;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.pay.GpPayType;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.model.OrderInfo;

import java.util.ArrayList;

public class ChargerImpl {

    /**
     * 支付
     *
     * @param activity
     * @param orderInfo      订单参数
     * @param callbackListener 支付回调
     */

    public void pay(final Activity activity, OrderInfo orderInfo,final PayListener callbackListener) {
        // The amount is passed twice, once divided by 100 as a float and once unchanged; for
        // example, an amount of 499 gives 4.99F and 499.
        CommonPayData commonPayData = new CommonPayData(orderInfo.getProductId(), orderInfo.getProductName(),
                orderInfo.getAmount() / 100.0F,orderInfo.getAmount(),orderInfo.getGameMoney(),orderInfo.getOrderSign());

        // Neither activity nor callbackListener is passed on, so this call hands over only the
        // order data and the mapped pay type.
        GameSDK.getInstance().pay(
                orderInfo.getCpServerId(),
                orderInfo.getCpServerName(),
                orderInfo.getOutTradeNo(),
                commonPayData,
                orderInfo.getNotifyUrl(),
                orderInfo.getExtensionInfo(),
                orderInfo.getPayType() == PayType.INAPP ? GpPayType.INAPP : GpPayType.SUBS
        );

    }

    public void manageSub(Activity activity, final String subProductId) {
        GameSDK.getInstance().manageSub(activity, subProductId);
    }

    public void queryHistoryOrders(Activity activity, final int queryPeriod, final int pageSize, final String nextPageToken, final OrderListListener callbackListener) {

        // Only the paging values reach GameSDK: queryPeriod, pageSize and the nextPageToken from
        // an earlier page. The activity and callbackListener are not used.
        GameSDK.getInstance().queryHistoryOrders(queryPeriod,pageSize,nextPageToken);
    }

    public void queryProductSkuDetails(Activity activity,ArrayList<String> productIdList,PayType productType) {

        // Any productType other than INAPP, null included, maps to SUBS, the same mapping pay
        // uses.
        GpPayType payType = productType == PayType.INAPP ? GpPayType.INAPP : GpPayType.SUBS;
        GameSDK.getInstance().queryProductSkuDetails(activity,productIdList,payType);

    }

}
