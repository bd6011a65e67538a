package com.gs.android.base.bussnessUtils;

import android.app.Activity;

import com.gs.android.base.widget.WebLoadProgressDialog;

/**
 * Shows the SDK's loading dialog over a screen.
 */
public class DialogUtils {

    private static volatile DialogUtils instance;

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (instance == null) {
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Shows a loading dialog that the user can't cancel; it goes away with the screen.
     */
    public void createProgress(Activity activity) {
        new WebLoadProgressDialog(activity, false).show();
    }
}
