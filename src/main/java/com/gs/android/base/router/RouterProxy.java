package com.gs.android.base.router;

import android.text.TextUtils;

import com.base.router.launcher.Postcard;
import com.base.router.launcher.Router;
import com.gs.android.base.utils.LogUtils;

/**
 * The SDK screens' way into the router.
 */
public class RouterProxy {

    private static final String TAG = "RouterProxy";
    private static volatile RouterProxy instance;

    private RouterProxy() {
    }

    public static RouterProxy getInstance() {
        if (instance == null) {
            synchronized (RouterProxy.class) {
                if (instance == null) {
                    instance = new RouterProxy();
                }
            }
        }
        return instance;
    }

    /**
     * The router's postcard for the path; an empty path is logged and leads nowhere.
     */
    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.w(TAG, "build: empty path");
        }
        return Router.getInstance().build(path);
    }
}
