/*
 * Holds one shared, mutable out-trade number that starts empty and that any code may read or
 * overwrite.
 */
package com.gs.android.base.pay;

public class GlobalPayConstant {
    public static String globalOutTradeNo = "";

}
