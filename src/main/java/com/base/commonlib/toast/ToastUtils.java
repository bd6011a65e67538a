package com.base.commonlib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts for the SDK screens, styled once by {@link #init(Context)}.
 */
public class ToastUtils {

    private static Context sContext;
    private static Integer sBgColor;
    private static Integer sGravity;
    private static boolean sAllowQueue = true;
    private static Toast sLastToast;

    private ToastUtils() {
    }

    /**
     * Starts the setup; the settings take effect on {@link Builder#apply()}.
     */
    public static Builder init(Context context) {
        return new Builder(context.getApplicationContext());
    }

    /**
     * Shows the message on the main thread. Without a queue a newer toast replaces the one shown.
     */
    public static void showToast(final String msg) {
        if (sContext == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (!sAllowQueue && sLastToast != null) {
                    sLastToast.cancel();
                }
                Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
                if (sGravity != null) {
                    toast.setGravity(sGravity, 0, toast.getYOffset());
                }
                View view = toast.getView();
                if (sBgColor != null && view != null) {
                    view.setBackgroundColor(sBgColor);
                }
                toast.show();
                sLastToast = toast;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static final class Builder {
        private final Context context;
        private Integer bgColor;
        private Integer gravity;
        private boolean allowQueue = true;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAllowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            sContext = context;
            sBgColor = bgColor;
            sGravity = gravity;
            sAllowQueue = allowQueue;
        }
    }
}
