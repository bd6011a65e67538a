package com.gs.android.base.recaptcha;

import android.os.Handler;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.gs.android.base.constant.RouterTable;

import java.util.Map;

/**
 * Opens the human-check page and hands its ticket back. One check is pending at a time: the page
 * reports through recaptchaSuccess / recaptchaCancel, which answer the waiting callback once.
 */
public class RecaptchaManager {

    private static RecaptchaResultCallBack pendingCallBack;

    /**
     * For a server answer 200007: its data carries the page to open under "url".
     */
    public static void recaptcha(Map<String, Object> data, RecaptchaResultCallBack callBack) {
        Object url = data == null ? null : data.get("url");
        recaptcha(url == null ? "" : String.valueOf(url), RecaptchaWindType.SMALL, callBack);
    }

    public static void recaptcha(String url, RecaptchaWindType windType, RecaptchaResultCallBack callBack) {
        RecaptchaResultCallBack previous;
        synchronized (RecaptchaManager.class) {
            previous = pendingCallBack;
            pendingCallBack = callBack;
        }
        // A check that was still open is given up: its caller is told it failed.
        if (previous != null) {
            previous.onFail();
        }
        String path = windType == RecaptchaWindType.MAX ? RouterTable.ROUTER_WEB_RECAPTCHA_MAX
                : windType == RecaptchaWindType.MIDDLE ? RouterTable.ROUTER_WEB_RECAPTCHA_MIDDLE
                : RouterTable.ROUTER_WEB_RECAPTCHA_SMALL;
        Router.getInstance().build(path).withString("url", url).navigation();
    }

    /**
     * Called by the recaptcha page when the check is passed.
     */
    public static void recaptchaSuccess(final String ticket) {
        final RecaptchaResultCallBack callBack = takePending();
        if (callBack != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(ticket);
                }
            });
        }
    }

    /**
     * Called by the recaptcha page when it is closed without passing.
     */
    public static void recaptchaCancel() {
        final RecaptchaResultCallBack callBack = takePending();
        if (callBack != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail();
                }
            });
        }
    }

    private static synchronized RecaptchaResultCallBack takePending() {
        RecaptchaResultCallBack callBack = pendingCallBack;
        pendingCallBack = null;
        return callBack;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
