/*
 * Exposes native actions to JavaScript in a WebView page through @JavascriptInterface methods,
 * which the page calls on a WebView background thread rather than the main thread. Each
 * constructor sets at most one callback. Payment, order, close-button, params and native-pay calls
 * go to a JsBridgeCallBack, and recaptcha and SDK-info calls go to a SimpleJsBridgeCallBack; each
 * does nothing when its callback was not supplied. The other methods act on the stored activity:
 * finishing it, sending tracking events, opening an image picker, copying text, and passing
 * revenue reports to static listeners on SDKLoader.
 */
package com.gs.android.base.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomerServiceJSBridge {
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 1000;
    public static final int REQUEST_CODE_READ_PERMISSION = 1001;
    /**
     * The one-argument constructor leaves both callbacks null, so every forwarding method does
     * nothing for that bridge.
     */
    private JsBridgeCallBack mJsBridgeCallBack = null;
    private SimpleJsBridgeCallBack mSimpleJsBridgeCallBack = null;
    private final Activity mActivity;

    public CustomerServiceJSBridge(Activity activity) {
        mActivity = activity;
    }

    public CustomerServiceJSBridge(Activity activity,JsBridgeCallBack jsBridgeCallBack){
        mActivity = activity;
        mJsBridgeCallBack = jsBridgeCallBack;
    }

    public CustomerServiceJSBridge(Activity activity,SimpleJsBridgeCallBack simpleJsBridgeCallBack){
        mActivity = activity;
        mSimpleJsBridgeCallBack = simpleJsBridgeCallBack;
    }


    @JavascriptInterface
    public void onPayResponse(int code, final String msg){
        if(mJsBridgeCallBack != null){
            mJsBridgeCallBack.onPayResponse(code,msg);
        }
    }

    @JavascriptInterface
    public void onAddOrderSuccess(final String msg){
        if(mJsBridgeCallBack != null){
            mJsBridgeCallBack.onAddOrderSuccess(msg);
        }
    }

@JavascriptInterface
    public void onShowCloseButton(final boolean show){
        if(mJsBridgeCallBack != null){
            mJsBridgeCallBack.onShowCloseButton(show);
        }
    }

    @JavascriptInterface
    public void onGetParams(){
        if(mJsBridgeCallBack != null){
            mJsBridgeCallBack.onGetParams();
        }
    }


    @JavascriptInterface
    public void closeWeb() {
        // Skips the call when the activity is already finishing, so repeated close requests from
        // the page have no further effect.
        if (null != mActivity && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void onTrackEvent(String content){
        try {
            // Empty input is ignored. Otherwise the payload must hold a string eventId and an
            // object extension; a missing key throws JSONException, and the catch turns that into
            // a dropped event.
            if(TextUtils.isEmpty(content)){
                return;
            }
            JSONObject jsonObject = new JSONObject(content);
            final String eventId = jsonObject.getString("eventId");
            JSONObject extensionJsonObject = jsonObject.getJSONObject("extension");
            Map<String, String> extension = new HashMap<>();
            Iterator<String> keys = extensionJsonObject.keys();
            while (keys.hasNext()){
                String key = keys.next();
                // Every extension value becomes text through String.valueOf, so
                // {"level":3,"vip":true} becomes level="3" and vip="true", and a nested object
                // becomes its JSON text.
                String value = String.valueOf(extensionJsonObject.get(key));
                extension.put(key,value);
            }
            // Every event goes out under the fixed category product.
            TrackDataApi.clickEvent("product",eventId,extension);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Below API 33, without read permission this only shows a toast and requests it; the picker is not opened,
     * so the page has to call again after the grant. Both outcomes arrive in the activity under
     * the request codes above.
     */
    @JavascriptInterface
    public void addImage() {
        // The permission is checked on every API level but only consulted below 33; from 33 on the
        // picker opens directly.
        int permission = mActivity.checkPermission("android.permission.READ_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid());
        if (Build.VERSION.SDK_INT < 33 && permission != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_need_sdcard_permission")));
            // Runtime permission requests exist only from API 23, so below that the toast is the
            // only outcome.
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> needPermission = new ArrayList<>();
                needPermission.add("android.permission.READ_EXTERNAL_STORAGE");
                if (!needPermission.isEmpty()) {
                    String[] permissions = needPermission.toArray(new String[needPermission.size()]);
                    mActivity.requestPermissions(permissions, REQUEST_CODE_READ_PERMISSION);
                }
            }
        } else {
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType("image/*");
            mActivity.startActivityForResult(Intent.createChooser(getContentIntent, "Image Chooser"), REQUEST_CODE_CHOOSE_IMAGE);
        }
    }

    @JavascriptInterface
    public void recaptchaSuccess(final String ticket){
        if(mSimpleJsBridgeCallBack != null){
            mSimpleJsBridgeCallBack.recaptchaSuccess(ticket);
        }
    }

    @JavascriptInterface
    public void copyCode(final String content) {
        // When a SimpleJsBridgeCallBack is set it takes over copying entirely, and the clipboard
        // path below is skipped.
        if(mSimpleJsBridgeCallBack != null){
            mSimpleJsBridgeCallBack.copyCode(content);
            return;
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip gets a null label, so only the text is stored.
            ClipData clip = ClipData.newPlainText(null, content);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showToast(mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_message_copied")));
        }
    }



    @JavascriptInterface
    public void onReportRevenue(final String payInfor){
        try {
            LogUtils.d("ReportRevenue","payInfor ="+payInfor);
            // Reports are dropped when the activity is gone or finishing, because both listeners
            // receive it as their first argument.
            if(mActivity == null || mActivity.isFinishing()){
                return;
            }
            if(TextUtils.isEmpty(payInfor)){
                return;
            }

            JSONObject jsonObject = new JSONObject(payInfor);
            // optString returns the empty default for absent keys and converts numbers to text, so
            // a numeric money of 4.99 arrives as "4.99".
            String money = jsonObject.optString("money","");
            String currency = jsonObject.optString("currency","");
            String orderId = jsonObject.optString("orderNo","");
            LogUtils.d("ReportRevenue","money ="+money);
            LogUtils.d("ReportRevenue","currency ="+currency);
            LogUtils.d("ReportRevenue","orderNo ="+orderId);
            // All three fields must be non-empty. For example
            // {"money":"4.99","currency":"USD","orderNo":"A1"} passes, while the same object
            // without orderNo reports nothing.
            if(TextUtils.isEmpty(money) || TextUtils.isEmpty(currency) || TextUtils.isEmpty(orderId)){
                return;
            }

            // Both listeners receive identical values, each only if registered, so either can be
            // absent without affecting the other.
            if (SDKLoader.revenueListener != null) {
                SDKLoader.revenueListener.onPaySuccess(mActivity,money,currency,orderId);
            }
            if (SDKLoader.firebaseRevenueListener != null) {
                SDKLoader.firebaseRevenueListener.onPaySuccess(mActivity,money,currency,orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @JavascriptInterface
    public void recaptchaCancel(){
        if(mSimpleJsBridgeCallBack != null){
            mSimpleJsBridgeCallBack.recaptchaCancel();
        }
    }

    @JavascriptInterface
    public void onGetSDKInfo(){
        if(mSimpleJsBridgeCallBack != null){
            mSimpleJsBridgeCallBack.onGetSDKInfo();

        }
    }

    @JavascriptInterface
    public void invokeNativePy(){
        if(mJsBridgeCallBack != null){
            mJsBridgeCallBack.invokeNativePy();
        }

    }
}
