/*
 * Builds a new JalnoVelError on each call, with code -9999 and a fixed not-supported message.
 */
package com.game.sdk.utils;

import com.jalnovel.android.baselib.model.JalnoVelError;

public class ErrorUtil {
    public static JalnoVelError createDontSupportError() {
        return new JalnoVelError(-9999, "the method is not supported");
    }
}
