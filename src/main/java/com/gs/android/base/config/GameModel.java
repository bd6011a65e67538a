/*
 * Keeps process-wide SDK state in static fields: app and server identifiers, device and network
 * details, ad and analytics IDs, the current platform and the loaded config objects. init must run
 * first; it stores the application context, reads the manifest version, builds SDKConfig and
 * CommonSdkConfig, then fills version, screen, channel, device, network and platform values from
 * the context, the activity, assets and helper utilities. Before init most getters return null, or
 * the preset default where a field has one. Role, server name, ad IDs, trace ID, language and sign
 * data are never set by init and come only from their setters. No field is guarded by a lock; only
 * getCurrentPlatform is synchronized.
 */
package com.gs.android.base.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.base.commonlib.device.DeviceUtil;
import com.gs.android.base.bussnessUtils.KeyUtils;
import com.gs.android.base.platform.IPlatform;
import com.gs.android.base.platform.PlatformFactory;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * @desc 操作类，因该类中含有静态变量，所以加载类的时候就得加载数据进来
 */
public class GameModel {
    //需要初始化
    private static Context applicationContext;// 这一部分SDK内部使用的变量是SDK初始化的时候赋值
    /**
     * Replaced with a new instance on every init; null until the first init.
     */
    public static SDKConfig sdkConfig;
    public static CommonSdkConfig commonSdkConfig;

    /**
     * merchantId, appId, serverId and appKey come from init's arguments and can be overwritten
     * later through their setters.
     */
    private static String merchantId;// 应用信息
    private static String appId;
    private static String serverId;//  区服信息
    private static String serverName;
    private static String roleName;
    private static String roleId;// 角色信息

    //应用配置
    private static String appKey;
    private static String channelId;//渠道

    /**
     * 广告渠道
     */
    private static String adExt;

    private static String udid;
    private static String key;

    private static String appVer;
    private static String appVerCode;
    private static String dp;

    private static String isRoot;//是否为root设备
    private static String adid;//google adid
    /**
     * These device fields start as "" so their getters return non-null before init; init replaces
     * pfVer, net, operators, brand and model with values from CommonUtils.
     */
    private static String pfVer = "";
    private static String net = "";// 网络类型
    private static String operators = "";// 运营商
    private static String brand = "";// 品牌
    private static String model = "";// 型号
    /**
     * init never changes lang, so it stays "cn" unless setLang is called.
     */
    private static String lang = "cn";// 语言包
    private static String traceId = "";// 生成的一个编号
    private static String sdkLogType = "1";//sdk日志类型(1-android)

    /**
     * 获取firebase的激活id
     */
    private static String firebaseInstanceId = "";
    /**
     * 获取appsflyer的激活id
     */
    private static String appsFlyerUID = "";

    /**
     * Created lazily by getCurrentPlatform and reused after that.
     */
    private static IPlatform currentPlatform;
    /**
     * The "google" default holds only until init, which overwrites it with the current platform's
     * name.
     */
    private static String platform = "google";//平台
    private static String platformType = "3";//传参标识，android:3
    private static String signData;
    private static String installId;

    public static CountryListData countryListData = new CountryListData();

    /**
     * Read from the ONE_SDK_VERSION manifest meta-data during init; stays null if that lookup
     * fails.
     */
    private static String jalnoVelVersion;


    private static String timeZone = "";//时区（GTMtime）

    /**
     * Public and written by init from a string resource; isSilentLogin() returns this same field.
     */
    public static boolean isSilentLogin = false;//是否是静默登录

    /**
     * login相关配置
     */
    public static LoginABConfigData loginABConfigData = new LoginABConfigData();

    private static String android_id="";


    /**
     * 初始化
     *
     * @param context
     * @param activity
     * @param merchantId
     * @param appId
     * @param serverId
     * @param appKey
     */
    public static void init(Context context, Activity activity, String merchantId, String appId, String serverId, String appKey) {
        // Must run before initJalnoVelVersion, which reads applicationContext. Unlike
        // setApplicationContext, this replaces any context already stored.
        applicationContext = context.getApplicationContext();
        initJalnoVelVersion();
        // Both config objects receive the application context, so they must follow its assignment;
        // a second init discards the previous config objects.
        sdkConfig = new SDKConfig(applicationContext);
        commonSdkConfig = new CommonSdkConfig(applicationContext);
        GameModel.merchantId = merchantId;
        GameModel.appId = appId;
        GameModel.serverId = serverId;
        GameModel.appKey = appKey;
        // If the package lookup fails, appVer and appVerCode keep whatever they held before.
        getAppVersion(context);
        // Needs an activity with a window; on any failure, including a null activity, dp becomes
        // "".
        dp = getDp(activity);
        // channelId is always "100".
        channelId = getAssetsChannel(context);
        // The lines of the ext.txt asset joined together, or "" when the file cannot be opened.
        adExt = getAssetsExt(context);
        udid = HwIdHelper.getUdid(context);
        installId = HwIdHelper.getInstallId();
        key = KeyUtils.getsInstance(context).getKey();
        isRoot = CommonUtils.isRoot();
        pfVer = CommonUtils.getPfVer(context);
        brand = CommonUtils.getBrand(context);
        model = CommonUtils.getModel(context);
        operators = CommonUtils.getOperator(context);
        net = CommonUtils.getNetWork(context);
        // The first call here creates the platform through PlatformFactory, and its name replaces
        // the "google" default.
        setPlatform(getCurrentPlatform().getPlatformName());
        timeZone = CommonUtils.getTimeZone();
        // Reads the switch from the activity's resources; any failure leaves silent login off.
        isSilentLogin = initIsSilentLogin(activity);
    }

    /**
     * True only when the gs_switch_login_model string resource is exactly "1"; "0", " 1", a
     * missing resource or any exception give false.
     */
    private static boolean initIsSilentLogin(Activity activity) {
        try {
            return "1".equals(ResourceUtil.getString(activity, "gs_switch_login_model"));
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isSilentLogin() {
        return isSilentLogin;
    }

    /**
     * Synchronized so that concurrent first calls build only one platform; later calls return the
     * cached object.
     */
    public synchronized static IPlatform getCurrentPlatform() {
        if (null == currentPlatform) {
            currentPlatform = new PlatformFactory().getPlatForm();
        }
        return currentPlatform;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * application 只能赋值一次
     *
     * @param context
     */
    public static void setApplicationContext(Context context) {
        // Keeps only the first non-null context and ignores later calls; init, by contrast, always
        // overwrites it.
        if (context != null && GameModel.applicationContext == null) {
            GameModel.applicationContext = context.getApplicationContext();
        }
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Any failure, such as absent meta-data (a null Bundle) or a null applicationContext, is
     * caught and logged, leaving jalnoVelVersion unchanged.
     */
    private static void initJalnoVelVersion() {
        try {
            ApplicationInfo appInfo = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            jalnoVelVersion = appInfo.metaData.getString("ONE_SDK_VERSION");
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    public static String getJalnoVelVersion() {
        return jalnoVelVersion;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getMerchantId() {
        return merchantId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getAppVerCode() {
        return appVerCode;
    }

    public static String getDp() {
        return dp;
    }

    public static String getChannelId() {
        return channelId;
    }


    public static String getAdExt() {
        return adExt;
    }


    public static String getUdid() {
        return udid;
    }


    public static String getServerName() {
        return serverName;
    }


    /**
     * init never sets serverName; only this setter does.
     */
    public static void setServerName(String serverName) {
        GameModel.serverName = serverName;
    }


    public static String getRoleId() {
        return roleId;
    }


    public static void setRoleId(String roleId) {
        // init never sets role data, so roleId holds null until it is set here.
        GameModel.roleId = roleId;
    }

    public static String getRoleName() {
        return roleName;
    }


    public static void setRoleName(String roleName) {
        GameModel.roleName = roleName;
    }


    public static String getTimeZone() {
        return timeZone;
    }


    /**
     * Replaces the value init read from CommonUtils, until the next init.
     */
    public static void setTimeZone(String timeZone) {
        GameModel.timeZone = timeZone;
    }


    /********************************************************************************************
     *
     * 一次性获取内容的下面
     *
     ********************************************************************************************/

    public static String getAssetsExt(Context context) {
        // Returns the ext.txt asset as one string with its line breaks removed.
        return getAssets(context, "ext.txt");
    }

    /**
     * 获取应用版本名和版本号
     *
     * @param context
     */
    private static void getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        //版本号
        try {
            // Flag 0 asks for basic package info only; versionCode is stored as text, so 42
            // becomes "42".
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            GameModel.appVer = packageInfo.versionName;
            GameModel.appVerCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String getAssetsChannel(Context context) {
        // The context is unused and no asset is read.
        return "100";
    }

    /**
     * Opens the named asset with the platform default charset and appends each line without its
     * line break, so a file holding "ab" and "cd" on two lines yields "abcd". If the asset cannot
     * be opened, "" is returned at once; a failure while reading returns whatever was read before
     * it.
     */
    private static String getAssets(Context context, String fileName) {
        BufferedReader br = null;
        InputStreamReader in;
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assets = context.getResources().getAssets();
            in = new InputStreamReader(assets.open(fileName), Charset.defaultCharset());
        } catch (Exception e) {
            // 文件不存在或无法打开时返回空串
            return "";
        }
        try {
            br = new BufferedReader(in);
            String l;
            while ((l = br.readLine()) != null) {
                builder.append(l);
            }
            // Closes the inner reader on success; the finally block then closes the BufferedReader
            // on both the success and failure paths.
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return builder.toString();
    }


    public static String getAdid() {
        return adid;
    }

    public static String getRealAdId() {
        // A cached ID wins over the current adid, so once an ID has been saved, later setAdid
        // calls do not change this result.
        String cacheId = GameSpUtils.getInstance().getString("LastGoogleAdIdClientKey", "");
        if (!TextUtils.isEmpty(cacheId)) {
            return cacheId;
        }
        // Only a non-empty ID that differs from the zero ID is cached and returned; otherwise
        // nothing is saved and the zero ID is returned.
        if (!TextUtils.isEmpty(adid) && !"00000000-0000-0000-0000-000000000000".equals(adid)) {
            GameSpUtils.getInstance().putString("LastGoogleAdIdClientKey", adid);
            return adid;
        }
        return "00000000-0000-0000-0000-000000000000";
    }

    public static String isSimulator(){
       // Maps DeviceUtil's simulator check to "1" or "0".
       return  DeviceUtil.getInstance().isSimulator()?"1":"0";
    }

    public static void setAdid(String adid) {
        GameModel.adid = adid;
    }

    /**
     * Builds width*height in pixels from the default display's metrics, for example "1080*2340";
     * returns "" if any step throws.
     */
    private static String getDp(Activity activity) {
        String dp = "";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            defaultDisplay.getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            dp = width + "*" + height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dp;
    }

    /**
     * Joins the device's ABIs with commas, so {"arm64-v8a", "armeabi-v7a"} gives
     * "arm64-v8a,armeabi-v7a".
     */
    private static String getSupportedAbis() {
        try {
            String[] cpuAbiListArray;
            //判断sdk版本不小于21
            if (Build.VERSION.SDK_INT >= 21) {
                //统计cpuAbi
                cpuAbiListArray = Build.SUPPORTED_ABIS;
            } else {
                // Below API 21 only the two legacy ABI fields are read; either may be empty or
                // "unknown", which the loop filters out.
                cpuAbiListArray = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            // 拼接所有的abi字段， 比如armabi,armeabi,armeabi-v7a
            StringBuilder abiListStringBuilder = new StringBuilder();
            for (String abi : cpuAbiListArray) {
                // Skips empty and "unknown" entries; if every entry is skipped, removing the
                // trailing comma from the empty builder throws, and the catch leads to "unknown".
                if (!TextUtils.isEmpty(abi) && !TextUtils.equals(abi, "unknown")) {
                    //abi放到sb里
                    abiListStringBuilder.append(abi);
                    abiListStringBuilder.append(',');
                }
            }
            //删除最后一个逗号
            abiListStringBuilder.deleteCharAt(abiListStringBuilder.length() - 1);
            return abiListStringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception.
        return "unknown";
    }

    //============setter and getter===================

    public static String getKey() {
        return key;
    }

    /**
     * Overrides the key init fetched from KeyUtils, until the next init.
     */
    public static void setKey(String key) {
        GameModel.key = key;
    }

    public static void setAppId(String appId) {
        GameModel.appId = appId;
    }

    public static void setServerId(String serverId) {
        GameModel.serverId = serverId;
    }

    public static void setMerchantId(String merchantId) {
        GameModel.merchantId = merchantId;
    }



    public static void setAppKey(String appKey) {
        GameModel.appKey = appKey;
    }


    public static void setAppVer(String appVer) {
        GameModel.appVer = appVer;
    }


    public static void setAppVerCode(String appVerCode) {
        GameModel.appVerCode = appVerCode;
    }


    public static void setDp(String dp) {
        GameModel.dp = dp;
    }


    public static void setChannelId(String channelId) {
        GameModel.channelId = channelId;
    }


    public static void setAdExt(String adExt) {
        GameModel.adExt = adExt;
    }

    public static void setUdid(String udid) {
        GameModel.udid = udid;
    }


    public static String getPlatform() {
        return platform;
    }


    public static void setPlatform(String platform) {
        GameModel.platform = platform;
    }


    public static String getPlatformType() {
        return platformType;
    }


    public static void setPlatformType(String platformType) {
        GameModel.platformType = platformType;
    }


    public static String getNet() {
        return net;
    }


    public static void setNet(String net) {
        GameModel.net = net;
    }


    public static String getOperators() {
        return operators;
    }


    public static void setOperators(String operators) {
        GameModel.operators = operators;
    }


    public static String getModel() {
        return model;
    }


    public static void setModel(String model) {
        GameModel.model = model;
    }


    public static String getPfVer() {
        return pfVer;
    }

    public static String getBrand() {
        return brand;
    }

    public static void setPfVer(String pfVer) {
        GameModel.pfVer = pfVer;
    }


    public static String getLang() {
        return lang;
    }


    public static void setLang(String lang) {
        GameModel.lang = lang;
    }


    public static String getTraceId() {
        return traceId;
    }


    public static void setTraceId(String traceId) {
        GameModel.traceId = traceId;
    }


    public static String getIsRoot() {
        return isRoot;
    }


    public static void setIsRoot(String isRoot) {
        GameModel.isRoot = isRoot;
    }


    public static String getSdkLogType() {
        return sdkLogType;
    }


    public static void setSdkLogType(String sdkLogType) {
        GameModel.sdkLogType = sdkLogType;
    }


    public static String getSignData() {
        return signData;
    }


    public static void setSignData(String signData) {
        GameModel.signData = signData;
    }

    /**
     * Set only by init from HwIdHelper; there is no setter.
     */
    public static String getInstallId() {
        return installId;
    }


    /**
     * Returns the shared public instance itself, so changes made through it are seen by every
     * caller.
     */
    public static LoginABConfigData getLoginABConfigData() {
        return loginABConfigData;
    }

    public static String getFirebaseInstanceId() {
        return firebaseInstanceId;
    }

    public static void setFirebaseInstanceId(String firebaseInstanceId) {
        GameModel.firebaseInstanceId = firebaseInstanceId;
    }

    public static String getAppsFlyerUID() {
        return appsFlyerUID;
    }

    public static void setAppsFlyerUID(String appsFlyerUID) {
        GameModel.appsFlyerUID = appsFlyerUID;
    }
}
