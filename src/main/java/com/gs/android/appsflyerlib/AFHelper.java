/*
 * Wraps AppsFlyer attribution calls behind one static dev key read from the app manifest. afInit
 * must run first: it loads the key and, when the key is non-empty, sets the customer user id and
 * initialises the library. Every other method returns early while the key is null or empty, so a
 * missing key turns the whole class into a no-op. Events and revenue go to AppsFlyer and are then
 * mirrored to CollectionApi under the "appsflyer" source, with failures caught and printed instead
 * of thrown.
 */
package com.gs.android.appsflyerlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AFHelper {

    /**
     * Set only by afInit; a null or empty value disables every other method here.
     */
    public static String appsFlyerAdvertisingAppToken;

    public static void afInit(Activity activity) {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null and this line throws. The catch
            // swallows that, so the key stays null.
            appsFlyerAdvertisingAppToken = applicationInfo.metaData.getString("appsflyer_dev_key");
            LogUtils.d("AppsFlyer","key:"+appsFlyerAdvertisingAppToken);
            if (!TextUtils.isEmpty(appsFlyerAdvertisingAppToken)) {
                // Joins the two device ids with a colon: udid "u1" and adid "a1" give "u1:a1". It
                // is set before init is called.
                AppsFlyerLib.getInstance().setCustomerUserId(GameModel.getUdid() + ":" + GameModel.getAdid());
                AppsFlyerLib.getInstance().init(appsFlyerAdvertisingAppToken, null, activity.getApplicationContext());
                LogUtils.d("AppsFlyer","appsflyer_init_succeed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setConsentData(boolean isNeedGdprAuth, boolean isTargetGcmp) {
        try {
            if(TextUtils.isEmpty(appsFlyerAdvertisingAppToken)){
                return;
            }
            if(isNeedGdprAuth){
                // Both consent arguments, data usage and ad personalisation, take the same flag,
                // so one value grants or denies both.
                AppsFlyerConsent appsFlyerConsent = AppsFlyerConsent.forGDPRUser(isTargetGcmp, isTargetGcmp);
                AppsFlyerLib.getInstance().setConsentData(appsFlyerConsent);
                LogUtils.d("AppsFlyer","af set consent data");
            }else {
                LogUtils.d("AppsFlyer","af set do not need set consent data");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void afStart(Context context) {
        try {
            if (TextUtils.isEmpty(appsFlyerAdvertisingAppToken)) {
                return;
            }
            AppsFlyerLib.getInstance().start(context);
            LogUtils.d("AppsFlyer","af_start");
            // Read only after start, then stored in GameModel for use elsewhere.
            GameModel.setAppsFlyerUID(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            LogUtils.d("AppsFlyer","af_apps_flyer_uid");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context context,String eventName,Map<String,Object> map) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(appsFlyerAdvertisingAppToken)) {
            return;
        }
        try {
            // If this call throws, the CollectionApi mirror below is skipped too.
            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(),eventName,map);
            Map<String, String> collectionMap = new HashMap<>();
            if (map != null){
                for (Map.Entry<String,Object> entry : map.entrySet()){
                    // Values are flattened with String.valueOf, so a null value becomes the text
                    // "null" and a number such as 5 becomes "5".
                    collectionMap.put(entry.getKey(),String.valueOf(entry.getValue()));
                }
            }
            CollectionApi.trackEvent("appsflyer",eventName,collectionMap);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    //af_revenue; af_currency设置如下
    public static void reportRevenue(Context context,String money, String currency, String rechargeOrderNo) {
        LogUtils.d("AFHelper","money:"+money+",currency:"+currency);
        // Revenue is sent only when the SDK config exists and enables pay reporting. The amount
        // stays the string passed in.
        if (GameModel.sdkConfig == null || !GameModel.sdkConfig.getConfigPayReport()) {
            return;
        }
        if (TextUtils.isEmpty(appsFlyerAdvertisingAppToken))
            return;
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.REVENUE, money);
            eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
            AppsFlyerLib.getInstance().logEvent(context,AFInAppEventType.PURCHASE, eventValue);
            CollectionApi.trackRevenue("appsflyer", AFInAppEventType.PURCHASE,money,currency,rechargeOrderNo);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
