package com.gs.android.weblib.recaptcha;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.net.Host;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.SimpleJsBridgeCallBack;
import com.gs.android.base.widget.CustomWebView;

/**
 * The human-check page in a window of the subclass's size. The page reports through the JS bridge:
 * recaptchaSuccess(ticket) or recaptchaCancel(); closing the window, back, or a screen that goes
 * away without an answer counts as cancel. Each answer goes to RecaptchaManager once.
 */
abstract class RecaptchaActivity extends BaseWebActivity {

    private CustomWebView mWebView;
    private FrameLayout mContainer;
    private boolean answered;

    /**
     * Window width and height in dp; 0 fills the screen.
     */
    abstract int widthDp();

    abstract int heightDp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_recaptcha"));
        View card = findViewById(ResourceUtil.getId(this, "gs_id_recaptcha_card"));
        ViewGroup.LayoutParams size = card.getLayoutParams();
        size.width = widthDp() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(this, widthDp());
        size.height = heightDp() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(this, heightDp());
        card.setLayoutParams(size);

        mContainer = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        mWebView = new CustomWebView(mContext);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new CustomerServiceJSBridge(this, new SimpleJsBridgeCallBack() {
            @Override
            public void recaptchaSuccess(final String ticket) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer(ticket);
                    }
                });
            }

            @Override
            public void recaptchaCancel() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer(null);
                    }
                });
            }
        }), getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name")));
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = Host.baseHost.get(0) + "/web/recaptcha";
        }
        mWebView.loadUrl(getUrlWithLangParams(url));
    }

    /**
     * ticket null: cancelled.
     */
    private void answer(String ticket) {
        if (answered) {
            return;
        }
        answered = true;
        if (ticket == null) {
            RecaptchaManager.recaptchaCancel();
        } else {
            RecaptchaManager.recaptchaSuccess(ticket);
        }
        finish();
    }

    public void webClose(View view) {
        answer(null);
    }

    @Override
    public void onBackPressed() {
        answer(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!answered) {
            answered = true;
            RecaptchaManager.recaptchaCancel();
        }
        if (mWebView != null) {
            mContainer.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
