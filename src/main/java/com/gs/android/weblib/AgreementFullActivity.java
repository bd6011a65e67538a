/*
 * Shows a full-screen WebView for the intent's URL after adding language parameters to it. A
 * JavaScript bridge lets the page ask for user, device and game info, which is URL-encoded and
 * passed back through a javascript: call only while the current page has the same scheme, host and
 * port as the loaded URL. A device_orientation query parameter in the URL can lock the screen to
 * landscape or portrait. onCreate runs initView, initData and initPortraitOrLandScape in that
 * order, because each later step reads the WebView or url that an earlier one sets.
 */
package com.gs.android.weblib;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ContextUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.SimpleJsBridgeCallBack;
import com.gs.android.base.widget.CustomWebView;

import com.google.gson.JsonObject;

import java.net.URL;

public class AgreementFullActivity extends BaseWebActivity {

    private String url;
    private String type;
    private CustomWebView mWebView;
    private FrameLayout llWebView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_full"));

        // Any exception during setup is swallowed, so the activity stays open with whatever was
        // set up before the failure.
        try {
            initView();
            initData();
            initPortraitOrLandScape();
        } catch (Exception ignored) {

        }

    }


    private void initView() {
        llWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        type = getIntent().getStringExtra("type");

        // The WebView is created in code and added to the container so onDestroy can detach and
        // destroy it.
        mWebView = new CustomWebView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llWebView.addView(mWebView, layoutParams);
        mWebView.getSettings().setJavaScriptEnabled(true);
        String jsSdkName = getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name"));
        CustomerServiceJSBridge aiJSBridge = new CustomerServiceJSBridge(this, new SimpleJsBridgeCallBack() {
            @Override
            public void onGetSDKInfo() {
                User user = UserModel.getInstance().getUser();
                JsonObject jsonObject = new JsonObject();
                // Without a logged-in user the user ID and token are left out and the remaining
                // fields are still sent.
                if (user != null) {
                    jsonObject.addProperty("userId", user.getUid());
                    jsonObject.addProperty("accessToken", user.getAccessKey());
                }
                jsonObject.addProperty("deviceId", GameModel.getUdid());
                jsonObject.addProperty("gameId", GameModel.getAppId());
                jsonObject.addProperty("channelId", GameModel.getChannelId());
                jsonObject.addProperty("sdkVersion", "4.2.5");
                jsonObject.addProperty("deviceBrand", GameModel.getBrand());
                jsonObject.addProperty("deviceModel", GameModel.getModel());
                jsonObject.addProperty("os", "Android");
                jsonObject.addProperty("productId", GameModel.getCurrentPlatform().getFeatureFlagProductId());
                jsonObject.addProperty("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                jsonObject.addProperty("adid", GameModel.getAdid());


                // Encoding keeps quotes and other special characters from breaking the
                // single-quoted argument of the javascript: call.
                final String mSdkInfo = Uri.encode(jsonObject.toString());
                if (!ContextUtils.INSTANCE.checkActivity(AgreementFullActivity.this)) {
                    return;
                }

                if (mWebView != null) {
                    // WebView calls must be made on the UI thread, so the load is posted there
                    // from the bridge callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The origin is checked when the runnable runs because the page may
                            // have navigated since the bridge call; for example a page on the same
                            // host with an explicit port 8443, while url has none (-1), fails and
                            // receives nothing.
                            if (mWebView == null || !isSameOrigin(mWebView.getUrl(), url)) {
                                return;
                            }
                            mWebView.loadUrl("javascript:onGetSDKInfo('" + mSdkInfo + "')");
                        }
                    });
                }
            }
        });
        mWebView.addJavascriptInterface(aiJSBridge, jsSdkName);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself rather than handing it to
                // another app.
                return false;
            }
        });
    }


    private void initData() {

        // With no URL nothing loads and url stays empty, which makes initPortraitOrLandScape
        // return at once.
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = getUrlWithLangParams(url);

        mWebView.loadUrl(url);
    }


    /**
     * 用于在 WebView 中打开网页时的方向。
     */
    public void initPortraitOrLandScape() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // getQuery yields null when the query follows a '#', since it then belongs to the
            // fragment; a path ending in /#/page?device_orientation=landscape has no query until
            // every '#' is removed, after which the query is device_orientation=landscape.
            String query = new URL(url).getQuery();
            if (TextUtils.isEmpty(query)) {
                String newUrl = url.replace("#", "");
                query = new URL(newUrl).getQuery();
            }
            if (TextUtils.isEmpty(query)) {
                return;
            }

            // 拆分查询参数
            String[] params = query.split("&");
            String orientationConfig = "";
            for (String param : params) {
                // Only exact key=value pairs count: a pair with no value or a second '=' splits
                // into a length other than 2 and is skipped; the first device_orientation match
                // wins.
                String[] keyValue = param.split("=");
                if (keyValue.length == 2 && keyValue[0].equals("device_orientation")) {
                    orientationConfig = keyValue[1];
                    break;
                }
            }
            LogUtils.d("orientation", "orientationConfig:" + orientationConfig);
            // Any other value, or none, leaves the requested orientation unchanged.
            if ("landscape".equals(orientationConfig)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if ("portrait".equals(orientationConfig)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares scheme and host case-insensitively and the port exactly; Uri.getPort returns -1
     * when no port is written, so an explicit port never matches an implied one. Returns false for
     * an empty argument or a page with no scheme or host.
     */
    private boolean isSameOrigin(String pageUrl, String baseUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(baseUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    /**
     * Back and forward do nothing when there is no history in that direction.
     */
    public void webBack(View view) {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    public void webForward(View view) {
        if (mWebView != null) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }

    }

    public void webRefresh(View view) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }
    public void webClose(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container's parent is emptied so the WebView is detached before destroy; nulling the
        // field makes the bridge runnable and the toolbar handlers skip later calls.
        if (mWebView != null) {
            ((ViewGroup) llWebView.getParent()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

    }

}
