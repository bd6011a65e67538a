package com.gs.android.weblib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.widget.CustomWebView;

/**
 * A screen that shows one SDK web page in the SDK's language, with the SDK's JS bridge under the
 * name gs_string_js_bridge_name. A screen without a page to show closes at once.
 */
abstract class WebPageActivity extends BaseWebActivity {

    private static final String TAG = "WebPageActivity";

    CustomWebView mWebView;
    private FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, layoutName()));
        mContainer = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        mWebView = new CustomWebView(mContext);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(bridge(), getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name")));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());

        String url = pageUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtils.e(TAG, getClass().getSimpleName() + ": no page to show");
            finish();
            return;
        }
        mWebView.loadUrl(getUrlWithLangParams(url));
    }

    String layoutName() {
        return "gs_activity_web_full";
    }

    /**
     * The page to show, without the lang parameter; null or empty when there is none.
     */
    abstract String pageUrl();

    CustomerServiceJSBridge bridge() {
        return new CustomerServiceJSBridge(this);
    }

    public void webBack(View view) {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void webForward(View view) {
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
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
        if (mWebView != null) {
            mContainer.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
