package com.gs.android.webPayLib;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /papi/client/pay/info: the pay area and the currency that the cashier charges in. A
 * missing key leaves its field null.
 */
public class WebPayData {

    @SerializedName("pay_area")
    private String payArea;

    @SerializedName("currency")
    private String currency;

    public String getPayArea() {
        return payArea;
    }

    public String getCurrency() {
        return currency;
    }
}
