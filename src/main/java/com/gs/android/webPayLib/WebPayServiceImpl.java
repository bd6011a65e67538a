/*
 * Holds the web payment area and currency in static fields shared by every instance, fetching them
 * from the pay info endpoint on demand. initPayData always reports success to its callback: a
 * failed request or an empty response falls back to area "-1" and currency "USD". getPayData
 * answers from the stored pair unless the area is still "-1" or a value is empty, in which case it
 * repeats the request.
 */
package com.gs.android.webPayLib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gs.android.base.common.GameSdkCallbackListener;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.IWebPayPayService;

import java.util.Map;

public class WebPayServiceImpl implements IWebPayPayService
{
    /**
     * Static and mutable, so the last fetch is seen by all instances; "-1" marks that no server
     * value has been stored yet.
     */
    public static String payArea = "-1";
    public static String currency = "USD";
    private static final String defaultPayArea = "-1";
    private static final String defaultCurrency = "USD";


    @Override
    public void init(Context context) {}

    /**
     * 请求pay/info接口，失败或无数据时使用默认payarea和货币
     * @param callback
     */
    @Override
    public void initPayData(final GameSdkCallbackListener callback) {

        NetworkUtil.execute(Host.payHost, "/papi/client/pay/info", null, new SimpleHttpCallback<WebPayData>(WebPayData.class) {
            @Override
            public void onRequestSuccess(WebPayData data) {
                // A null body is treated like a failure so the callback still gets a usable pair;
                // if the server sends empty fields, they are stored as they are and the next
                // getPayData call fetches again.
                if(data != null)
                {
                    payArea = data.getPayArea();
                    currency = data.getCurrency();
                }
                else
                {
                    payArea = defaultPayArea;
                    currency = defaultCurrency;
                }
                if(callback != null)
                {
                    callback.onSuccess(getResponseBundle(payArea, currency));
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> errorData) {
                payArea = defaultPayArea;
                currency = defaultCurrency;
                if(callback != null)
                {
                    callback.onSuccess(getResponseBundle(payArea, currency));
                }
            }
        });
    }

    @Override
    public void getPayData(GameSdkCallbackListener callback) {

        // A failed fetch stores "-1", so after a failure every call goes back to the network
        // instead of answering from the stored values.
        if(TextUtils.isEmpty(payArea) || TextUtils.isEmpty(currency) || payArea.equals(defaultPayArea))
        {
            initPayData(callback);
        }
        else
        {
            if(callback != null)
            {
                callback.onSuccess(getResponseBundle(payArea, currency));
            }
        }

    }

    private Bundle getResponseBundle(String payArea, String currency)
    {
        Bundle bundle = new Bundle();
        bundle.putString("payArea", payArea);
        bundle.putString("currency", currency);
        return bundle;
    }
}
