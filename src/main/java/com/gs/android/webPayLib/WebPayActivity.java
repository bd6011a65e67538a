/*
 * Hosts a web payment cashier. The launching intent's payInfo bundle is validated and turned into
 * URL-encoded JSON of user, game and order fields, then the official pay service page is loaded;
 * that JSON is handed over only when the page asks for it through the JavaScript bridge
 * (onGetParams). Every navigation the page makes passes through openApp, which either launches an
 * external payment app, unpacks a WeChat H5 pseudo-URL into a real load, or lets the WebView
 * continue. The bridge callbacks store the order's callback URL and pay type, and openApp, onStart
 * and isTrustedCallbackUrl read those values later. Results leave through onSuccess and onFailure,
 * which record tracking and collection events and notify GSCallbackHelper.
 */
package com.gs.android.webPayLib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.Base64;
import com.gs.android.base.utils.ContextUtils;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.PackageUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.JsBridgeCallBack;
import com.gs.android.base.widget.CustomWebView;

import com.google.gson.JsonObject;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements JsBridgeCallBack so the bridge attached in initView can deliver page events
 * (parameter request, order created, pay result, close-button visibility) back to this activity.
 */
public class WebPayActivity extends BaseWebActivity implements JsBridgeCallBack {
    private String TAG = getClass().getSimpleName();
    private CustomWebView mWebView;
    /**
     * Order number from the payInfo bundle; every tracking map substitutes an empty string when it
     * is null or empty.
     */
    private String mOutTradNo;
    private String mProductId;
    /**
     * Created at the end of initView, so a page-start callback that arrives before then finds it
     * null and shows nothing.
     */
    private WebPayPrograssDiaolog mLoading;
    /**
     * Changed by the page through onShowCloseButton; while it is false, the back key does nothing
     * at all.
     */
    private boolean canShowCancelDialog = true;
    /**
     * Filled near the end of initView's sibling initData; if the page asks for parameters before
     * that point, it receives an empty string.
     */
    private String mPayParams = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_pay_main"));
        // A failure in view setup or data parsing is only printed, so the activity stays open,
        // possibly with no page loaded.
        try {
            initView();
            initData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Turns on JavaScript, attaches the bridge under a name read from resources, and installs a
     * client. The client ties the loading dialog to the page lifecycle, sends every navigation to
     * openApp and reports load errors to tracking.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initView() {
        mWebView = findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        String bridgeKey = getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name"));
        CustomerServiceJSBridge customerServiceJSBridge = new CustomerServiceJSBridge(this, this);
        // The bridge gets this activity as both context and callback, so page calls arrive in
        // onGetParams, onAddOrderSuccess, onPayResponse and onShowCloseButton.
        mWebView.addJavascriptInterface(customerServiceJSBridge, bridgeKey);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on the UI thread and shows the dialog only if checkActivity passes and it
                // is not already showing, so repeated page starts during redirects don't call show
                // twice.
                runOnUiThread(() -> {
                    if (ContextUtils.INSTANCE.checkActivity(WebPayActivity.this)) {
                        if (mLoading != null && !mLoading.isShowing()) {
                            mLoading.show();
                        }
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                runOnUiThread(() -> {
                    if (ContextUtils.INSTANCE.checkActivity(WebPayActivity.this)) {
                        if (mLoading != null && mLoading.isShowing()) {
                            mLoading.dismiss();
                        }
                    }
                });
            }

            // Only the string overload below is available before API 24; from API 24 this
            // request-based overload makes the decision through openApp.
            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return openApp(request.getUrl().toString());
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If openApp returns true, the activity has handled the URL and the WebView does
                // not load it.
                return openApp(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (view != null) {
                    try {
                        // Reports the URL of the page currently shown rather than failingUrl;
                        // tracking errors are swallowed so they can't break out of the WebView
                        // callback.
                        webPayTrack.trackData("onReceivedError", view.getUrl() == null ? "" : view.getUrl(), errorCode, description);
                    } catch (Throwable throwable) {
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // The status code is read only on API 23 and above; on older versions the error is
                // passed straight to the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (view != null && errorResponse != null) {
                        try {
                            webPayTrack.trackData("onReceivedHttpError", view.getUrl() == null ? "" : view.getUrl(),
                                    errorResponse.getStatusCode(), "");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // super runs first, so the default WebViewClient handling (cancelling the load)
                // applies; the primary error code is reported to tracking only afterwards.
                super.onReceivedSslError(view, handler, error);
                if (view != null && error != null) {
                    try {
                        webPayTrack.trackData("onReceivedSslError", view.getUrl() == null ? "" : view.getUrl(),
                                error.getPrimaryError(), "");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
        // Cancelable, so the back key or a tap outside closes the dialog without leaving the page.
        mLoading = new WebPayPrograssDiaolog(this, true);
    }

    /**
     * Returns true when at least one activity matches the intent under MATCH_DEFAULT_ONLY; openApp
     * checks this before it launches a non-IDEAL payment app.
     */
    private boolean isInstall(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses an intent: or custom-scheme URL into an Intent, adds the browsable category and
     * clears any explicit component and selector. As a result, only activities that accept
     * browsable intents can be reached; no particular component can be named.
     */
    private Intent parseExternalUri(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Returns true once startActivity has been called. Only a URI parse failure is caught, and it
     * is recorded as native_open_third_result with result 0.
     */
    public boolean startScheme(Context context, String url) {
        if (context == null) {
            return false;
        }
        try {
            Intent intent = parseExternalUri(url);
            startActivity(intent);
            LogUtils.d(String.format("startScheme load URI :%s ", url));
            return true;
        } catch (URISyntaxException ex) {
            LogUtils.e("Exception in Load URI : " + url);
            Map<String, String> map = OperationsTrackDataApi.createStringHashMap("result",
                    "0",
                    "out_trade_no",
                    TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,
                    "message",
                    "Exception in Load URI : " + url);
            OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", map);
            return false;
        }
    }

    /**
     * Set from the order data in onAddOrderSuccess; the value IDEAL sends openApp down the direct
     * external-launch branch.
     */
    private String payType = "";

    /**
     * Returns false when the WebView should load the URL itself and true when the activity has
     * handled it. Non-http/ftp schemes open an external app, the quickpay_wechath5 pseudo-host
     * becomes a WeChat H5 load, and anything else loads normally. Each handled branch records a
     * numeric code with a label through CollectionApi. Any exception falls back to false.
     */
    private boolean openApp(String url) {
        // An empty URL is recorded under 12006 and left to the WebView.
        if (TextUtils.isEmpty(url)) {
            CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12006,
                    "url_is_empty", 12006, "url_is_empty");
            return false;
        }
        try {
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                // For non-IDEAL orders, the scheme must have a host and an installed handler
                // before anything is launched.
                if (!payType.equals("IDEAL")) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    //判断目标scheme是否合法
                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                        Intent intent = parseExternalUri(url);
                        // When no app can handle the intent, a toast is shown and 12008 recorded,
                        // but true is still returned, so the WebView never tries to load the
                        // scheme.
                        if (isInstall(intent)) {
                            if (scheme.equals("kakaotalk") && host.equals("kakaopay")) {
                                isJumpToKakao = true;
                            }
                            // The success event (result 1) and code 12009 are recorded right after
                            // this call, without looking at its return value.
                            startScheme(this, url);
                            Map<String, String> map = OperationsTrackDataApi.createStringHashMap("out_trade_no",
                                    TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,
                                    "result",
                                    "1");
                            OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", map);
                            CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12009,
                                    "open_target_app", 12009, "open_target_app");
                        } else {
                            String target_app_not_install_tips = getString(ResourceUtil.getStringId(this,
                                    "gs_string_target_app_not_install_tips"));
                            ToastUtils.showToast(target_app_not_install_tips);
                            CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12008,
                                    "target_scheme_is_not_install", 12008, "target_scheme_is_not_install");
                            Map<String, String> map = OperationsTrackDataApi.createStringHashMap("out_trade_no",
                                    TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,
                                    "result",
                                    "0", "message", target_app_not_install_tips);
                            OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", map);
                        }
                        return true;
                    } else {
                        // A missing host or scheme records 12007, leaves this branch, and openApp
                        // then returns false at the WeChat check.
                        CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12007,
                                "host_scheme_is_empty", 12007, "host_scheme_is_empty");
                        Map<String, String> map = OperationsTrackDataApi.createStringHashMap("result",
                                "0", "out_trade_no",
                                TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,
                                "message", "host_scheme_is_empty");
                        OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", map);
                    }
                } else {
                    //IDEAL支付 直接交给外部应用打开
                    try {
                        // The WebView is paused and its load stopped before the external app comes
                        // to the front.
                        if (mWebView != null) {
                            mWebView.onPause();
                            mWebView.stopLoading();
                        }
                        Intent intent = parseExternalUri(url);
                        // NEW_TASK starts the target app in its own task. There is no isInstall
                        // check here: a failed launch is caught and recorded as 12013 with a toast
                        // instead of 12012.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Map<String, String> map = OperationsTrackDataApi.createStringHashMap("out_trade_no",
                                TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,
                                "result",
                                "1");
                        OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", map);
                        CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12012,
                                "open_target_app", 12012, "open_target_app");
                    } catch (Exception e) {
                        String target_app_not_install_tips = getString(ResourceUtil.getStringId(this,
                                "gs_string_target_app_not_install_tips"));
                        ToastUtils.showToast(target_app_not_install_tips);
                        CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12013,
                                "target_scheme_is_not_install", 12013, "target_scheme_is_not_install");
                        Map<String, String> map = OperationsTrackDataApi.createStringHashMap("result",
                                "0", "out_trade_no",
                                TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo,
                                "message", target_app_not_install_tips);
                        OperationsTrackDataApi.apiEvent("pay", "native_open_third_result", map);
                    }
                    // The IDEAL branch returns true whether or not the launch succeeded.
                    return true;
                }

            }


            // Both capitalisations of the pseudo-host are accepted. What follows the prefix is
            // expected to be mweb_url= plus a percent-encoded URL; that URL is decoded as UTF-8,
            // so %3A%2F%2F becomes ://.
            if (url.startsWith("http://quickpay_wechath5/") || url.startsWith("http://quickpay_wechatH5/")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "quickpay_wechath5");
                TrackDataApi.clickEvent("pay", "choose_pay_type", map);
                String params;
                if (url.startsWith("http://quickpay_wechatH5/")) {
                    params = url.replace("http://quickpay_wechatH5/", "");
                } else {
                    params = url.replace("http://quickpay_wechath5/", "");
                }
                // Params without mweb_url are reported as failure 12010, and true is returned so
                // the pseudo-URL itself is never fetched.
                if (params.contains("mweb_url")) {
                    try {
                        String mweb_url = params.replace("mweb_url=", "");
                        String url2 = URLDecoder.decode(mweb_url, "UTF-8");
                        String version = Build.VERSION.RELEASE;
                        String wechatHost = getString(ResourceUtil.getStringId(this, "gs_string_wechat_pay_host"));
                        // On Android 4.4 the redirect is done by a script page loaded with the
                        // WeChat host as its base URL. On other versions the decoded URL is loaded
                        // directly, with that host sent as the Referer header.
                        if (!TextUtils.isEmpty(version) && version.startsWith("4.4")) {
                            String html = "<script>window.location.href=\"" + url2 + "\";</script>";
                            mWebView.loadDataWithBaseURL(wechatHost, html, "text/html", "utf-8", null);
                        } else {
                            Map<String, String> header = new HashMap<>();
                            header.put("Referer", wechatHost);
                            mWebView.loadUrl(url2, header);
                        }
                    } catch (Exception e) {
                        // Decode or load errors are reported as payment failure 12011, and true is
                        // still returned.
                        onFailure(12011, e.getMessage());
                    }
                    return true;
                } else {
                    onFailure(12010,
                            "params is not a valid");
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Set just before the Kakao app is launched; the next onStart reads it and clears it.
     */
    private boolean isJumpToKakao = false;
    /**
     * Decoded callback URL from the latest order data. It is reloaded after returning from Kakao
     * and is also trusted by isTrustedCallbackUrl.
     */
    private String callbackUrl = "";

    @Override
    protected void onStart() {
        super.onStart();
        //从kakao支付切换回前台时重新加载回调地址
        if (isJumpToKakao) {
                // If the order carried no callbackUrl, nothing is reloaded, but the flag is still
                // cleared below, so later starts do nothing.
                if (mWebView != null && !TextUtils.isEmpty(callbackUrl)) {
                    if (mLoading != null && !mLoading.isShowing()) {
                        mLoading.show();
                    }
                    mWebView.loadUrl(callbackUrl);
                    LogUtils.d(TAG, "callbackUrl: " + callbackUrl);
                }

                isJumpToKakao = false;
        }
    }

    /**
     * Rejects the launch, in order, for: no intent, an intent carrying data, no payInfo bundle, no
     * payData, and empty currency or area or a non-positive amount. Each rejection reports and
     * finishes. On success it builds mPayParams and loads the bare service URL; the parameters
     * reach the page only later through onGetParams.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            // The failure reports run only when GameModel has an application context; finish
            // happens either way.
            if (GameModel.getApplicationContext() != null) {
                onFailure(12, "intent params error");
                CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12001,
                        "intent_params_error", 12001, "intent_params_error");
            }
            finish();
            return;
        }
        // Runs before mOutTradNo and mProductId are read from the bundle, so the 12001, 12002 and
        // 12003 records carry null order fields.
        if (intent.getData() != null) {
            LogUtils.d(TAG, "from scheme");
            //通过scheme启动的直接finish
            if (GameModel.getApplicationContext() != null) {
                CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12002,
                        "error_from_scheme", 12002, "error_from_scheme");
            }
            finish();
            return;
        }

        LogUtils.d(TAG, "from normal");
        String url = Host.officialPayServiceUrl;

        Bundle bundle = getIntent().getBundleExtra("payInfo");

        if (bundle == null) {
            if (GameModel.getApplicationContext() != null) {
                onFailure(12, "bundle params error");
                CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12003,
                        "bundle_params_error", 12003, "bundle_params_error");
            }
            finish();
            return;
        }

        // Without a user, mid, uid, username and access_key are simply left out of the JSON.
        User user = UserModel.getInstance().getUser();
        //组拼基本参数
        JsonObject jsonObject = new JsonObject();

        if (user != null) {
            jsonObject.addProperty("mid", user.getMid());
            jsonObject.addProperty("uid", user.getUid());
            // Free-text fields (username, role name, product name) are URI-encoded one by one
            // here, and the whole JSON is encoded once more at the end.
            jsonObject.addProperty("username", Uri.encode(user.getuName()));
            jsonObject.addProperty("access_key", user.getAccessKey());
        }

        mOutTradNo = bundle.getString("out_trade_no");
        mProductId = bundle.getString("product_id");
        //组拼支付参数字段
        CommonPayData commonPayData = (CommonPayData) bundle.getSerializable("payData");
        // A missing payData fails with code 12 but, unlike the other checks, records no
        // CollectionApi event.
        if (commonPayData == null) {
            onFailure(12, "pay data is null");
            finish();
            return;
        }
        // Currency and pay area are static fields of WebPayServiceImpl and must be set before this
        // activity starts. The detail string joins the amount and the currency with no separator.
        if (TextUtils.isEmpty(WebPayServiceImpl.currency) || TextUtils.isEmpty(WebPayServiceImpl.payArea) ||
                commonPayData.getPayAmount() <= 0) {
            onFailure(12, "currency or payArea error");
            CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12003,
                    "currency_payArea_params_error", 12003, "payCount="
                            + commonPayData.getPayAmount() + WebPayServiceImpl.currency);
            finish();
            return;
        }
        jsonObject.addProperty("rolename", Uri.encode(bundle.getString("role_name")));
        jsonObject.addProperty("extension_info", bundle.getString("extension_info"));
        jsonObject.addProperty("out_trade_no", mOutTradNo);
        jsonObject.addProperty("role_id", bundle.getString("role_id"));
        jsonObject.addProperty("product_id", mProductId);
        jsonObject.addProperty("cp_server_id", bundle.getString("cp_server_id"));
        jsonObject.addProperty("cp_server_name", bundle.getString("cp_server_name"));
        jsonObject.addProperty("notify_url", bundle.getString("notify_url"));
        jsonObject.addProperty("merchant_id", GameModel.getMerchantId());
        jsonObject.addProperty("server_id", GameModel.getServerId());
        jsonObject.addProperty("sdk_ver", PlatformConstant.getSdkVersion());
        jsonObject.addProperty("lang", GameModel.getLang());
        jsonObject.addProperty("channel_id", GameModel.getChannelId());
        jsonObject.addProperty("game_id", GameModel.getAppId());
        jsonObject.addProperty("timestamp", System.currentTimeMillis());
        jsonObject.addProperty("app_ver", GameModel.getAppVer());
        jsonObject.addProperty("app_key", GameModel.getAppKey());
        jsonObject.addProperty("app_name", PackageUtils.getAppName(this));
        jsonObject.addProperty("product_name", Uri.encode(commonPayData.getProductName()));
        jsonObject.addProperty("pay_amount", commonPayData.getPayAmount());
        jsonObject.addProperty("pay_currency", WebPayServiceImpl.currency);
        jsonObject.addProperty("pay_area", WebPayServiceImpl.payArea);
        jsonObject.addProperty("time_zone", GameModel.getTimeZone());
        jsonObject.addProperty("is_emu", GameExtraInfo.isEmu());
        try {
            if (!TextUtils.isEmpty(GameModel.getAdExt())) {
                // ad_ext is sent as Base64 of the string's bytes in the platform default charset;
                // any error here just leaves the field out.
                jsonObject.addProperty("ad_ext", Base64.encode(GameModel.getAdExt().getBytes()));
            }
        } catch (Exception e) {
        }
        jsonObject.addProperty("udid", GameModel.getUdid());
        // game_money and money are sent whenever they are zero or more, so a negative value means
        // the field is absent.
        if (commonPayData.getGameMoney() >= 0) {
            jsonObject.addProperty("game_money", commonPayData.getGameMoney());
        }
        if (commonPayData.getMoney() >= 0) {
            jsonObject.addProperty("money", commonPayData.getMoney());
        }
        if (!TextUtils.isEmpty(commonPayData.getOrderSign())) {
            jsonObject.addProperty("order_sign", commonPayData.getOrderSign());
        }
        if (!TextUtils.isEmpty(GameModel.getJalnoVelVersion())) {
            jsonObject.addProperty("one-sdk-ver", GameModel.getJalnoVelVersion());
        }
        // The JSON is serialised once, here; properties added after this line would never reach
        // the page.
        mPayParams = Uri.encode(jsonObject.toString());
        LogUtils.d(TAG, "url is  " + url);
        // Only the service URL is loaded, with no query parameters.
        mWebView.loadUrl(url);
        // The toString of the pay data, URI-encoded, is recorded with code 12000 as the
        // cashier-open event.
        String paramJson = Uri.encode(commonPayData.toString());
        CollectionApi.cPay(mProductId, mOutTradNo, "",
                "", 12000, "open_cashier", 12000,
                paramJson);
        Map<String, String> map = OperationsTrackDataApi.createStringHashMap("out_trade_no",
                TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo);
        OperationsTrackDataApi.apiEvent("pay", "start_load", map);
    }

    /**
     * Handles a deep link that arrives while the activity exists. Its paycallbackdata query
     * parameter is loaded only if isTrustedCallbackUrl accepts it; anything else is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null || intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String cbUrl = uri.getQueryParameter("paycallbackdata");
            if (cbUrl != null && isTrustedCallbackUrl(cbUrl)) {
                LogUtils.d(TAG, "call back url is " + cbUrl);
                mWebView.loadUrl(cbUrl);
            }
        }
    }

    /**
     * Compares only the host and the scheme, both case-insensitively; path and port are never
     * checked. A URL on a trusted host with a different path passes, while the same host over a
     * different scheme fails.
     */
    private boolean isTrustedCallbackUrl(String url) {
        Uri target = Uri.parse(url);
        String host = target.getHost();
        String scheme = target.getScheme();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
            return false;
        }
        // An empty callbackUrl (no order created yet) is skipped, which leaves only the official
        // service host as trusted.
        for (String trusted : new String[]{Host.officialPayServiceUrl, callbackUrl}) {
            if (TextUtils.isEmpty(trusted)) {
                continue;
            }
            Uri trustedUri = Uri.parse(trusted);
            if (host.equalsIgnoreCase(trustedUri.getHost()) && scheme.equalsIgnoreCase(trustedUri.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Back leaves only through the confirm dialog: choosing abort reports failure code 1 with the
     * cancel text, then runs the default back handling. While the page hides its close button,
     * back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (canShowCancelDialog) {
            ConfirmCancelPaymentDialog.Companion.create(this)
                    .setAbortListener(unit -> {
                        onFailure(1, mContext.
                                getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
                        super.onBackPressed();
                        return null;
                    }).show();
        }
    }

    /**
     * Receives the page's result. Code 0 reports success and keeps the activity open; any other
     * code finishes it. Code -15 opens the tourist second-login screen with the original payInfo
     * bundle and from_pay true, and does not report a failure.
     */
    @Override
    public void onPayResponse(int code, String msg) {
        LogUtils.d(TAG, "code: " + code + " msg: " + msg);
        if (code == 0) {
            onSuccess(msg);
        } else {
            if (code == -15) {//游客登录拦截
                Router.getInstance().build("/touristLogin/TouristSecondLoginActivity")
                        .withBoolean("from_pay", true)
                        .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                        .navigation();
            } else {
                onFailure(code, msg);
            }
            finish();
        }
    }

    @Override
    public void invokeNativePy() {
    }

    /**
     * Called when the page is ready. The page's onGetParams function is invoked on the UI thread
     * with mPayParams as its single-quoted string argument.
     */
    @Override
    public void onGetParams() {
        runOnUiThread(() -> {
            if (ContextUtils.INSTANCE.checkActivity(WebPayActivity.this)) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:onGetParams" + "('" + mPayParams + "')");
                }
            }
        });
    }

    /**
     * Reads orderData.callbackUrl (URI-decoded) and orderData.paytype, resetting each to empty
     * when absent so a new order doesn't inherit old values. If orderData is missing, the
     * resulting exception is only logged and both previous values are kept.
     */
    @Override
    public void onAddOrderSuccess(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject orderData = jsonObject.optJSONObject("orderData");
            String callbackUrl2 = orderData.optString("callbackUrl", "");
            if (!TextUtils.isEmpty(callbackUrl2)) {
                callbackUrl = Uri.decode(callbackUrl2);
            } else {
                callbackUrl = "";
            }
            String payType2 = orderData.optString("paytype", "");
            if (!TextUtils.isEmpty(payType2)) {
                payType = payType2;
            } else {
                payType = "";
            }
            LogUtils.e(TAG, "onAddOrderSuccess: " + msg);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    /**
     * 支付成功
     */
    public void onSuccess(String msg) {
        //统计SDK数据
        TrackDataApi.payResult("105", true, 0, "");

        // The page's message is recorded with code 12004 and handed, together with the order
        // number, to GSCallbackHelper as the success payload.
        CollectionApi.cPay(mProductId, mOutTradNo, msg, "", 12004, "pay_success",
                12004, "pay_success");
        GSCallbackHelper.onPaySuccess(mOutTradNo, msg);
    }


    /**
     * Reports one failure to tracking, to collection under 12005 with the given code and message,
     * and to GSCallbackHelper. It does not finish the activity; the callers do that.
     */
    public void onFailure(int code, String message) {
        //统计SDK数据
        TrackDataApi.payResult("105", false, code, message);

        CollectionApi.cPay(mProductId, mOutTradNo, "", "", 12005, "pay_fail", code, message);
        GSCallbackHelper.onPayFailed(code, message);
    }

    @Override
    public void onShowCloseButton(boolean show) {
        // Lets the page decide whether the back key opens the cancel dialog.
        canShowCancelDialog = show;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When isPassiveKill is set, destroying the activity reports PAY_RESULT_USER_CANCEL with
        // the cancel text.
        if (isPassiveKill) {
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_USER_CANCEL,
                    mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
        }
    }
}
