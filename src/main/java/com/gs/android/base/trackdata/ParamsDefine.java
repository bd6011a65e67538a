/*
 * Holds only public static final String constants: event identifiers, parameter keys and short
 * coded values, with no methods and no state. Callers read the fields directly. Because each field
 * is a compile-time constant, its text is copied into the code that uses it, so changing a value
 * means recompiling those callers. Several names hold the same text, and digit strings such as "1"
 * or "2" recur across unrelated groups. A coded value therefore only has meaning together with the
 * key it is sent under.
 */
package com.gs.android.base.trackdata;

/**
 * Every member is a static constant, so the class is used only by name and an instance would carry
 * nothing.
 */
public class ParamsDefine {

    //eventId
    public static final String EVENT_ID_GREET = "greet";
    /**
     * EVENT_ID_PWD, EVENT_ID_SHARE and EVENT_ID_GREET hold the same text as PWD, SHARE and GREET
     * further down. Either name yields an equal string, so editing one of a pair alone would make
     * them stop matching.
     */
    public static final String EVENT_ID_PWD = "pwd";
    public static final String EVENT_ID_SHARE = "share";
    public static final String EVENT_ID_LOGIN = "login";
    public static final String EVENT_ID_REGISTER = "register";
    public static final String EVENT_ID_LOGIN_ACCOUNT = "login_account";

    public static final String START = "start";

    public static final String SMS_CODE_SEND = "sms_code_send";
    public static final String ACTION_COUNTRY_CONFIG = "country_config";
    public static final String INVOKE_NATIVE_PY = "invoke_native_py";
    /**
     * BUTTON ("button") and BTN ("btn") further down are different texts, so they are not
     * interchangeable keys.
     */
    public static final String BUTTON = "button";
    public static final String RESULT = "result";
    public static final String TOAST = "toast";


    public static final String INIT_SDK = "init_sdk";
    public static final String INIT = "init";

    //注册系列
    public static final String REGISTER_RESULT = "register_result";
    public static final String POLICY = "policy";

    public static final String LAST_LOGIN_TYPE = "last_login_type";

    //登陆系列
    public static final String LOGIN_TRIPARTITE = "login_tripartite";
    public static final String LOGIN_INFOR = "login_infor";
    public static final String TRIGGER_LOGIN = "trigger_login";
    public static final String FILE_SELECT = "file_select";


    public static final String TYPE = "type";
    public static final String STATUS = "status";

    public static final String TEL_VERIFY_RESULT = "tel_verify_result";
    public static final String TEL_RETRIEVE_RESULT = "tel_retrieve_result";
    public static final String EMAIL_VERIFY_RESULT = "email_verify_result";
    public static final String EMAIL_RETRIEVE_RESULT = "email_retrieve_result";
    public static final String RETRIEVE_PWD = "retrieve_pwd";
    public static final String PWD = "pwd";
    public static final String CODE = "code";

    //访问
    public static final String ACCESS = "access";
    public static final String ACCESS_RESULT = "access_result";

    public static final String TRIGGER = "trigger";
    public static final String ORIGIN_MESSAGE = "origin_message";
    public static final String ORIGIN_CODE = "origin_code";
    /**
     * IGNORE and REFUSE are digit codes. "2" is also FAIL, TWO and OPERATION_LOGIN_GOOGLE, and "3"
     * is also THREE and OPERATION_LOGIN_EMAIL. A comparison against one of them cannot tell which
     * group a value came from.
     */
    public static final String IGNORE = "2";
    public static final String REFUSE = "3";

    //网络测试
    public static final String NETWORK_TEST = "network_test";
    public static final String URL = "url";

    public static final String NOTICE = "notice";

    public static final String START_LOAD = "start_load";

    public static final String MESSAGE_ID = "message_id";
    public static final String SIGN_OUT = "sign_out";


    //本地缓存登录
    public static final String CHECKED_SAVE = "checked_save";
    public static final String CACHE_LOGIN = "cache_login";
    /**
     * CACHE_LOGIN and CACHE_LOG_IN differ only by the underscore ("cache_login" against
     * "cachelogin"). A key written with one will not match a lookup made with the other.
     */
    public static final String CACHE_LOG_IN = "cachelogin";

    public static final String IS_CACHE_LOGIN = "is_cache_login";

    public static final String SKIP = "skip";

    public static final String USER_CENTER = "user_center";

    public static final String LOGOUT = "logout";

    public static final String PLATFORM_SEED = "platform_seed";

    public static final String METHOD_LIST = "method_list";

    public static final String SHOW = "show";

    public static final String CLICK = "click";

    public static final String VIEW = "view";

    public static final String BTN = "btn";

    public static final String BTN_NAME = "btn_name";

    public static final String REA_DOT = "rea_dot";

    public static final String REASON = "reason";

    public static final String DMA = "dma";

    public static final String CLOSE = "close";

    public static final String BS_TRADE_NO = "bs_trade_no";

    public static final String PRODUCT = "product";

    public static final String OUT_TRADE_NO = "out_trade_no";

    public static final String METHOD = "method";

    public static final String OTHER_METHOD = "other_method";

    public static final String CHOICE_BIND = "choice_bind";

    /**
     * BIND_FROM is "bindfrom" without an underscore, so it never equals FROM or any underscored
     * variant.
     */
    public static final String BIND_FROM = "bindfrom";

    public static final String FROM = "from";

    public static final String QUERY_BIND_INFO = "query_bind_info";

    public static final String BIND_INFOR = "bind_infor";

    public static final String BIND = "bind";

    public static final String BIND_RESULT = "bind_result";

    public static final String EMAIL_PWD = "email_pwd";

    /**
     * The OPERATION_LOGIN_* codes run from "0" to "7", one per constant, with
     * OPERATION_LOGIN_GOOGLE at "2" and OPERATION_LOGIN_TWITTER at "7". This numbering differs
     * from the LOGIN_* codes further down, where LOGIN_GOOGLE is "7". Mixing the two sets would
     * silently swap meanings.
     */
    public static final String OPERATION_LOGIN_GOOGLE = "2";
    public static final String OPERATION_LOGIN_APPLE = "1";
    public static final String OPERATION_LOGIN_REGISTER = "0";
    public static final String OPERATION_LOGIN_EMAIL = "3";
    public static final String OPERATION_LOGIN_TOURIST = "4";
    public static final String OPERATION_LOGIN_TEL = "5";
    public static final String OPERATION_LOGIN_FACEBOOK = "6";
    public static final String OPERATION_LOGIN_TWITTER = "7";

    public static final String VERIFY_EMAIL = "verify_email";
    public static final String VERIFICATION_CODE = "verification_code";
    public static final String CAPTCHA = "captcha";
    public static final String CAPTCHA_SEND = "captcha_send";

    public static final String ACCOUNT_AGREEMENT = "account_agreement";
    public static final String AGREEMENT = "agreement";
    /**
     * AGREE is "1", the same text as SUCCESS, ONE, LOGIN_TOURIST, UPGRADE_APPLE and
     * FACEBOOK_CONTENT_V1.
     */
    public static final String AGREE = "1";

    public static final String UNDERAGE = "underage";
    public static final String PROMPT = "prompt";
    public static final String SEND = "send";

    public static final String VERIFY_PARENT = "verify_parent";
    public static final String AGE_VALUE = "age_value";
    public static final String RESENT_MAIL = "resent_mail";

    public static final String CHANGE_ACCOUNT = "change_account";
    public static final String CHANGE_ACCOUNT_TIP = "change_account_tip";
    public static final String CONFIRM = "confirm";

    public static final String CANCEL = "cancel";
    public static final String ROLE_NAME = "role_name";

    public static final String FINISH = "finish";

    public static final String CONTENT = "content";

    public static final String PAY = "pay";
    public static final String CREATE_ORDER = "create_order";

    public static final String CREATE_ORDER_RESULT = "create_order_result";
    public static final String DEFAULT_MESSAGE_ID = "default_message_id";

    public static final String PRE_LOGIN_CONT_ERROR = "pre_login_cont_error";

    public static final String PRE_LOGIN_CONT_REFUSE = "pre_login_cont_refuse";
    /**
     * The "_v2" suffix is part of the text, so RETRIEVE_PWD_V2 never compares equal to
     * RETRIEVE_PWD.
     */
    public static final String RETRIEVE_PWD_V2 = "retrieve_pwd_v2";

    //用户中心
    public static final String MY_MESSAGE = "my_message";
    public static final String MESSAGE = "message";
    public static final String RULE_VALUE = "rule_value";
    public static final String DETAIL = "detail";
    public static final String JUMP_URL = "jump_url";
    public static final String READ_MESSAGE_COUNT = "read_message_count";

    public static final String SET_NEW = "set_new";
    //账号安全
    public static final String CHANGE_MAIL = "change_mail";
    public static final String BIND_TEL = "bind_tel";
    public static final String DESTROY_ACCOUNT_WITHDRAW = "destroy_account_withdraw";
    public static final String DESTROY_ACCOUNT_AGREEMENT = "destroy_account_agreement";
    public static final String MODIFY_PWD = "modify_pwd";
    public static final String MESSAGE_CONTENT = "message_content";

    public static final String REGISTER_V_1 = "register_v1";
    /**
     * The two *_REGISTRATION values keep an uppercase "R" ("register_v1_Registration"). String
     * comparison is case-sensitive, so an all-lowercase spelling would not match.
     */
    public static final String REGISTER_V_1_REGISTRATION = "register_v1_Registration";
    public static final String REGISTER_V_2 = "register_v2";
    public static final String REGISTER_V_2_REGISTRATION = "register_v2_Registration";

    public static final String REGISTER_INFOR = "register_infor";

    public static final String ALREADY_HAVE = "already_have";
    public static final String CP_SERVER_ID = "cp_server_id";
    public static final String GUEST = "guest";

    public static final String CUSTOMER_SERVICE = "customer_service";
    public static final String CS = "cs";

    public static final String SYS_ALERT = "sys_alert";
    public static final String SETTING_ALERT = "setting_alert";
    public static final String SETTING_ALERT_RESULT = "setting_alert_result";
    public static final String LOGIN_BAR = "login_bar";


    //公共接口
    public static final String API = "api";

    public static final String CONFIG = "config";

    public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";

    /**
     * REGISTER, LOGIN_ACCOUNT and LOGIN repeat the text of EVENT_ID_REGISTER,
     * EVENT_ID_LOGIN_ACCOUNT and EVENT_ID_LOGIN at the top. Each pair compares equal whichever
     * name is used, and must change together to stay that way.
     */
    public static final String REGISTER = "register";

    public static final String LOGIN_ACCOUNT = "login_account";

    public static final String LOGIN = "login";

    public static final String TEL_LOGIN = "tel_login";
    /**
     * TEL_LOGIN is "tel_login" while LOG_IN_TEL reverses the words to "login_tel". They are two
     * separate values, not two spellings of one.
     */
    public static final String LOG_IN_TEL = "login_tel";

    public static final String FACEBOOK_LOGIN = "facebook_login";

    public static final String TWITTER_LOGIN = "twitter_login";

    public static final String GUEST_LOGIN = "guest_login";

    public static final String EMAIL_RETRIEVE = "email_retrieve";

    public static final String LOGIN_SELECT = "login_select";

    public static final String SELECT = "select";

    public static final String CHOOSE_ACCOUNT_TYPE = "choose_account_type";

    public static final String VERIFICATION = "verification";

    public static final String VERIFY = "verify";

    public static final String GOOGLE_LOGIN = "google_login";

    public static final String GUEST_UPGRADE = "guest_upgrade";

    public static final String ACCOUNT_UPGRADE = "account_upgrade";

    public static final String SHARE = "share";

    public static final String SHARE_EVENT = "share_event";

    public static final String SHARE_RESULT = "share_result";

    public static final String GUEST_UPGRADE_RESULT = "guest_upgrade_result";

    public static final String NATIVE_OPEN_THIRD_RESULT = "native_open_third_result";

    public static final String LOGIN_RESULT = "login_result";

    public static final String NO_BIND = "no_bind";

    public static final String FORGET_PWD = "forget_pwd";

    public static final String CLASSIC_LOGIN = "classic_login";

    public static final String TEL = "tel";

    public static final String REGION_CODE = "region_code";

    public static final String AGREEMENT_POLICY = "agreement_policy";

    public static final String SEND_CODE = "send_code";

    public static final String CHANGE_TEL = "change_tel";

    public static final String SWITCH_TEL = "switch_tel";

    public static final String REGISTER_ACCOUNT_UPDATE = "register_account_update";

    public static final String NEXT = "next";

    public static final String GUEST_BIND = "guest_bind";

    public static final String AUTO_LOGIN = "auto_login";

    public static final String VERIFY_TEL = "verify_tel";

    public static final String SEND_RESULT = "send_result";

    public static final String SET_PWD = "set_pwd";

    public static final String VERIFY_RESULT = "verify_result";
    public static final String CHANGE_VERIFY_TEL = "change_verify_tel";
    public static final String CHANGE_VERIFY_EMAIL = "change_verify_email";
    public static final String CHANGE_BIND_TEL = "change_bind_tel";
    public static final String NO_LONGER = "no_longer";


    //Bind Params
    public static final String BIND_TWITTER = "bind_twitter";
    public static final String BIND_GOOGLE = "bind_google";
    public static final String BIND_FACEBOOK = "bind_facebook";
    public static final String BIND_APPLE = "bind_apple";
    public static final String BIND_MAIL = "bind_mail";
    public static final String BIND_MAIL_UC = "bind_mail_uc";

    public static final String SWITCH = "switch";

    public static final String MAIL = "mail";
    /**
     * GP_WARNING keeps an uppercase "GP" in its value, unlike most texts here, so exact case
     * matters when matching it.
     */
    public static final String GP_WARNING = "GP_warning";
    public static final String MAIL_SERVICE = "mail_service";

    /**
     * UPGRADE_APPLE "1", UPGRADE_GOOGLE "2" and UPGRADE_PLATFORM "3" form one set of upgrade
     * codes, declared out of numeric order.
     */
    public static final String UPGRADE_GOOGLE = "2";//升级谷歌
    public static final String UPGRADE_PLATFORM = "3";//升级平台

    public static final String UPGRADE_APPLE = "1";

    public static final String GSO_PUSH = "gso_push";

    /**
     * SUCCESS "1" and FAIL "2" differ from ONE and TWO only by name. For example,
     * SUCCESS.equals(ONE) is true, so a status check passes with either constant.
     */
    public static final String SUCCESS = "1";

    public static final String FAIL = "2";

    /**
     * ZERO through SIX hold the digit text "0" to "6", not ints. Where a number is needed it must
     * be parsed, e.g. Integer.parseInt(FOUR) gives 4.
     */
    public static final String ZERO = "0";

    public static final String ONE = "1";

    public static final String TWO = "2";

    public static final String THREE = "3";

    public static final String FOUR = "4";

    public static final String FIVE = "5";

    public static final String SIX = "6";
    public static final String SKIP_QUICK_LOGIN = "skip_quick_login";

    /**
     * The LOGIN_* codes form a second numbering: LOGIN_TOURIST "1", LOGIN_APPLE "4", LOGIN_EMAIL
     * "6", LOGIN_GOOGLE "7", LOGIN_TEL "8", LOGIN_FACEBOOK "9" and LOGIN_TWITTER "10". No LOGIN_*
     * constant in this class uses "2", "3" or "5".
     */
    public static final String LOGIN_TOURIST = "1";

    public static final String GREET = "greet";

    public static final String LOGIN_GOOGLE = "7";

    public static final String LOGIN_TEL = "8";

    public static final String LOGIN_EMAIL = "6";

    public static final String LOGIN_FACEBOOK = "9";

    /**
     * LOGIN_TWITTER and TWITTER_IMAGE are both "10", and LOGIN_FACEBOOK equals TWITTER_CONTENT at
     * "9". These login and share codes only stay apart through the key they are sent under.
     */
    public static final String LOGIN_TWITTER = "10";

    public static final String LOGIN_APPLE = "4";

    /**
     * The *_V1 share codes use "1" to "4": FACEBOOK_CONTENT_V1 1, FACEBOOK_IMAGE_V1 2,
     * TWITTER_CONTENT_V1 3 and TWITTER_IMAGE_V1 4. The codes without the suffix use "7" to "10" in
     * the same order, so each is its V1 counterpart plus 6. For example, FACEBOOK_IMAGE_V1 "2"
     * pairs with FACEBOOK_IMAGE "8".
     */
    public static final String TWITTER_CONTENT_V1 = "3";

    public static final String TWITTER_IMAGE_V1 = "4";

    public static final String TWITTER_CONTENT = "9";

    public static final String TWITTER_IMAGE = "10";

    public static final String FACEBOOK_CONTENT_V1 = "1";

    public static final String FACEBOOK_IMAGE_V1 = "2";

    public static final String FACEBOOK_CONTENT = "7";

    public static final String FACEBOOK_IMAGE = "8";

    public static final String BIND_INFO = "bind_info";

    public static final String AFTER_LOGIN_BIND = "after_login_bind";

    /**
     * AFTER_LOGIN_BIND_GUIDE_DATA shares only a prefix with AFTER_LOGIN_BIND. A prefix check such
     * as startsWith would match both, while equals matches just one.
     */
    public static final String AFTER_LOGIN_BIND_GUIDE_DATA = "after_login_bind_guide_data";
    //绑定信息引导页
    public static final String BIND_INFO_PAGE = "bind_info_page";

    //绑定结果页
    public static final String BIND_RESULT_PAGE = "bind_result_page";

    public static final String TRIGGER_BIND = "trigger_bind";

    public static final String RETURN = "return";

    public static final String PAY_INFOR = "pay_infor";
    public static final String PAY_RESULT = "pay_result";
    /**
     * The PAY_* codes are three-digit strings in a run from "101" to "106", spread over several
     * places in the class. None of them collides with another value here, unlike the short login
     * and share codes.
     */
    public static final String PAY_GOOGLE = "101";

    public static final String QUICK_LOGIN = "quick_login";

    //充值支付方式
    public static final String CHOOSE_PAY_TYPE = "choose_pay_type";
    public static final String ROLE_ID = "role_id";

    public static final String ITEM = "item";
    /**
     * PAY_ONESTORE sits between the role and item keys but continues the PAY_* run with "102".
     */
    public static final String PAY_ONESTORE = "102";

    public static final String CHANGE_BIND_EMAIL = "change_bind_email";

    public static final String LOGIN_MODULE = "login_module";
    public static final String APPLE_LOGIN = "apple_login";

    public static final String READ_ALL = "read_all";

    public static final String LOGIN_V2 = "login_v2";

    public static final String COPY_CODE = "copy_code";

    /**
     * These four complete the PAY_* run from "103" to "106".
     */
    public static final String PAY_MYCARD = "103";
    public static final String PAY_HUAWEI = "104";
    public static final String PAY_CASHIER = "105";
    public static final String PAY_QOO_APP = "106";
    public static final String AGREEMENT_ID = "agreement_id";
    public static final String CHECKED_AGREEMENT = "checked_agreement";

    /**
     * As with every field here, declaration order has no effect; the grouping only aids reading,
     * and each value is used exactly as written.
     */
    public static final String QUICKPAY_WECHATH5 = "quickpay_wechath5";
}
