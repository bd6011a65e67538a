package com.gs.android.weblib;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.base.router.launcher.Router;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import java.lang.reflect.Method;

/** Boots the app against the server stand-in and makes the game's init; reads what a screen's WebView was asked to load. */
public final class WebTestSupport {

    private WebTestSupport() {
    }

    public static AppDriver bootAndInit() throws Exception {
        try {
            Class.forName("com.gs.android.GameSDK");
        } catch (ClassNotFoundException e) {
            assumeTrue("the SDK core (GameSDK) is not in the build yet", false);
        }
        SdkServer.start(18626);
        AppDriver driver = new AppDriver();
        driver.boot();
        // the SDK is initialised once a process: a later test's app needs the router again
        Router.init(driver.app());
        unity(driver, "init", "{}");
        return driver;
    }

    /** The game's GhostSdkApi.AndroidApi call (GameHost is package-private in the shell's test package). */
    public static void unity(AppDriver driver, String api, String json) throws Exception {
        Method call = Class.forName("com.platform.appshell.GameHost")
                .getDeclaredMethod("call", AppDriver.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(null, driver, api, json);
        driver.settle();
    }

    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    public static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** The JS bridge as the page's script sees it. */
    public static CustomerServiceJSBridge bridge(Activity activity) {
        return (CustomerServiceJSBridge) shadowOf(webView(activity)).getJavascriptInterface("gsSdkBridge");
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
