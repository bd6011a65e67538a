// Stand-in for the Google Play Licensing library's LicenseChecker (com.google.android.vending.licensing): no licence server here, so every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the licence server whether this install is licensed. There is no Play licence server in
 * this build, so the answer is always "not licensed"; it arrives later on the main thread, as a
 * server's answer would, and never arrives after {@link #onDestroy()}.
 */
public class LicenseChecker {

    /** The licensing library's Policy.NOT_LICENSED. */
    private static final int NOT_LICENSED = 0x0231;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public LicenseChecker(Context context, String encodedPublicKey) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        if (destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(NOT_LICENSED);
            }
        });
    }

    public synchronized void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
