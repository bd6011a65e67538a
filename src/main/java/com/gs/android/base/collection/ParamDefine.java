/*
 * Collects the string keys and fixed string values that name SDK actions, request and log
 * parameters, ad events and platforms, payment types and cache entries, so that every caller
 * spells them the same way. Every member is a public static final compile-time constant, so javac
 * copies each value into every class that uses it; a changed value reaches a caller only after
 * that caller is recompiled. ORIGIN_CODE_NONE is an int; every other member is a String.
 */
package com.gs.android.base.collection;

/**
 * @desc 参数名称定义
 */
public final class ParamDefine {

    //action定义
    public static final String ACTION_NAME = "actionname";
    public static final String ACTION_RESET = "reset";
    public static final String ACTION_QUERY_ORDERS = "query_orders";
    public static final String ACTION_QUERY_EXCHANGE = "query_exchange";
    public static final String ACTION_CONFIG = "config";
    public static final String ACTION_AGREEMENT = "agreement";
    /**
     * Holds the same text as ERROR_LOG in the error-log section, so a string comparison against
     * either constant matches both.
     */
    public static final String ACTION_ERROR_LOG = "error_log";
    public static final String ACTION_ERROR_LOCATION = "error_location";
    public static final String ACTION_REG = "reg";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_BIND = "bind";
    public static final String ACTION_UPGRADE = "upgrade";
    public static final String ACTION_WELCOME = "welcome";
    /**
     * The value is "forget", shorter than the constant's name; code matching raw data must use the
     * value, not the name.
     */
    public static final String ACTION_FORGET_PWD = "forget";
    public static final String ACTION_PAY = "pay";
    public static final String ACTION_TRACK_REVENUE = "track_revenue";
    public static final String ACTION_RECEIVE = "receive";
    public static final String ACTION_CREATE_ROLE = "create_role";
    public static final String ACTION_PUSH_TOKEN = "push_token";
    public static final String ACTION_COMMON_CONFIG = "common_config";
    public static final String ACTION_HEARTBEAT_CONFIG = "heartbeat_config";
    public static final String ACTION_NOTIFY_ZONE = "notify_zone";
    public static final String ACTION_MANAGE_SUB = "manage_sub";

    //通用
    public static final String URL = "url";
    public static final String EVENT_TYPE = "event_type";
    /**
     * The key is the short "res", so raw data looked up by the word "result" would not find it.
     */
    public static final String RESULT = "res";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String USER = "user";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String PRODUCT_ID = "product_id";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_NAME = "role_name";
    public static final String ORDER_ID = "order_id";
    public static final String GOOGLE_ORDER_NO = "google_order_no";
    public static final String ONESTORE_ORDER_NO = "onestore_order_no";
    public static final String APPSFLYER_ID = "appsflyer_id";
    public static final String PAGE_SIZE = "page_size";

    // 订阅信息
    public static final String IS_NEW_USER = "is_new_user";
    public static final String REVENUE = "revenue";
    public static final String CURRENCY = "currency";

    // AppsFlyer标准事件名
    public static final String ACTIVATE = "activate"; //打开APP
    public static final String AF_CREATE_ROLE = "af_create_role"; //角色创建
    public static final String AF_INITIATED_CHECKOUT = "af_initiated_checkout"; //发起结算

    public static final String FROM_USER_CENTER = "from_user_center";
    public static final String FROM_LOIN_V2_MENU = "from_loin_v2_menu";
    public static final String INTERVAL = "interval";
    public static final String FROM_PAY = "from_pay";
    public static final String FROM_UPGRADE = "from_upgrade";
    /**
     * The value shares no text with the constant's name and is camelCase, unlike most snake_case
     * keys here; lookups must use this exact spelling, case included.
     */
    public static final String AI_HELP_CONFIG = "garriMexConfig";

    // 业务数据打点
    public static final String TRACK_EVENT = "track_event";
    public static final String EVENT_PARAMS = "event_params";
    public static final String HOST_COST_TIME = "host_cost_time";
    public static final String LOG_REQUEST_TIME = "log_request_time";
    // 广告平台
    public static final String APP_INSTANCE_ID = "app_instance_id";
    public static final String FINISH = "finish";
    /**
     * The two AD_PLATFORM_ values are platform names, while AD_PLATFORM is the separate key string
     * "advertising_platform".
     */
    public static final String AD_PLATFORM_APPSFLYER = "appsflyer";
    public static final String AD_PLATFORM_FIREBASE = "firebase";
    public static final String AD_PLATFORM = "advertising_platform";

    //帐号类型
    public static final String LOGIN_TYPE = "login_type";
    //启动
    public static final String LANG = "lang";

    //支付
    public static final String OUT_TRADE_NO = "out_trade_no";
    /**
     * PAY_INFO is camelCase ("payInfo") while OUT_TRADE_NO and CP_SERVER_ID are snake_case, so
     * both styles appear side by side in payment data.
     */
    public static final String PAY_INFO = "payInfo";
    public static final String CP_SERVER_ID = "cp_server_id";

    //配置更新
    public static final String TOURIST_USER = "tourist_user";
    public static final String GAME_TERMS = "game_terms";
    public static final String LOCATION = "location";

    public static final String USER_AGREEMENT = "user_agreement";
    public static final String PAY_LICENSE = "pay_license";

    //缓存数据
    public static final String COLLECTION_API_CACHE = "collectApi_cache";
    /**
     * Differs from PAY_LICENSE ("pay_license") only by the "_log" suffix, which keeps the two
     * entries from colliding.
     */
    public static final String PAY_LICENSE_LOG = "pay_license_log";

    //错误日志
    public static final String ERROR_LOG = "error_log";

    //第三方订单号字段
    public static final String THIRD_ORDER_NO = "third_order_no";

    //来自应用
    public static final String FROM_RETRIEVE_USERS = "fromRetrieveUsers";
    public static final String FROM_GAME = "from_game";

    public static final String HUA_WEI_ORDER_NO = "hua_wei_order_no";


    public static final String BS_ORDER_NO = "bs_order_no";

    //x数据
    public static final String X = "x";

    //log检测result
    public static final int ORIGIN_CODE_NONE = -9999;
    /**
     * ORIGIN_CODE and ORIGIN_MESSAGE are String keys, while ORIGIN_CODE_NONE just above is the
     * file's only int constant, -9999, so it serves as a numeric value rather than as a key.
     */
    public static final String ORIGIN_CODE = "origin_code";
    public static final String ORIGIN_MESSAGE = "origin_message";

    //上传队列本地缓存
    public static final String SDCARD = "sdcard";
    /**
     * The constant is named IS_CACHE but its value is "cache", the text that any reader of stored
     * data must match.
     */
    public static final String IS_CACHE = "cache";

    //支付方式
    public static final String PAY_TYPE = "pay_type";
    /**
     * Each PAY_TYPE_ value is a distinct lowercase string; "google", "onestore" and "hua_wei" are
     * also the prefixes of GOOGLE_ORDER_NO, ONESTORE_ORDER_NO and HUA_WEI_ORDER_NO.
     */
    public static final String PAY_TYPE_GOOGLE = "google";
    public static final String PAY_TYPE_ONESTORE = "onestore";
    public static final String PAY_TYPE_HUA_WEI = "hua_wei";
    public static final String PAY_TYPE_CASHIER = "cashier";
    public static final String PAY_TYPE_MY_CARD = "my_card";
    public static final String PAY_TYPE_QOO_APP = "qoo_app";
    /**
     * "heartbeat" is a prefix of ACTION_HEARTBEAT_CONFIG's "heartbeat_config", so only a
     * whole-string comparison tells the two apart.
     */
    public static final String HEART_BEAT = "heartbeat";
}
