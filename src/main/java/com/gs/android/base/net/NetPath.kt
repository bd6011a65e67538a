/*
 * Holds server request paths as compile-time string constants, each starting with a slash so it
 * can be appended to a host. Most endpoints sit under "/gapi/client", while others use "/sdk",
 * "/papi", "/log/collector" or "/apppush" roots. A few paths are built from other constants
 * through string templates. The three mail-send paths are picked per region by getMailSendUrl in
 * Global8877, Global9626 and Global0914.
 */
package com.gs.android.base.net

object NetPath {
    const val GCS_CONFIG = "/globalcs/api/client/tag_config" //globalCS 配置相关

    const val CLOUD_STORAGE = "/cloud-storage"
    const val UPLOAD = "/api/common/file/upload"


    /**
     * Templated into QUICK_LOGIN and the five SMS paths, so SMS_LOGIN resolves to
     * "/gapi/client/passport/sms.login"; changing this value moves all six endpoints at once.
     */
    const val LOGIN_PRE_PATH = "/passport"
    const val CAPTCHA = "/gapi/client/img/captcha"
    const val NOTIFY_ZONE = "/gapi/client/notify.zone"
    const val LOGIN = "/gapi/client/login"
    const val QUICK_LOGIN = "/gapi/client${LOGIN_PRE_PATH}/quick.login"
    const val SMS_LOGIN = "/gapi/client${LOGIN_PRE_PATH}/sms.login"
    const val SMS_BIND = "/gapi/client${LOGIN_PRE_PATH}/sms.bind"
    const val SMS_CHECK = "/gapi/client${LOGIN_PRE_PATH}/sms.check"
    const val SMS_VERIFY = "/gapi/client${LOGIN_PRE_PATH}/sms.verify"
    const val SMS_SEND = "/gapi/client${LOGIN_PRE_PATH}/sms.send"

    const val CONFIG = "/gapi/client/config"
    const val CONFIG_V2 = "/gapi/client/configV2"
    const val GOOGLE_PAY_VERIFY = "/gapi/client/google.pay.verify"

    const val GOOGLE_OOAP_PAY_VERIFY = "/gapi/client/google.ooap.verify"

    const val ONESTORE_PAY_VERIFY = "/gapi/client/onestore.pay.verify"
    const val MYCARD_PAY_VERIFY = "/gapi/client/mycard.pay.verify"
    const val GOOGLE_PAY_CHECK = "/gapi/client/google.pay.check"
    const val USER_DETAIL = "/gapi/client/query.user.detail"
    const val ACTIVATE = "/gapi/client/activate"
    const val RESTORE_ACCOUNT = "/gapi/client/restore.account"
    const val REVOKE_CONFIG = "/gapi/client/revoke.account/config"
    const val REVOKE_ACCOUNT = "/gapi/client/revoke.account"


    const val CREATE_ROLE = "/gapi/client/create.role"
    const val ADD_ORDER = "/gapi/client/add.order"

    const val PAY_PRE_PATH = "/pay"
    const val SIMULATOR_PAY = "/simulator/pay"  // 模拟支付地址

    const val COUNTRY_LIST = "/gapi/client/country/list"

    const val RSA = "/gapi/client/rsa"
    const val RSA_PUBLIC = "/gapi/client/rsa_public"

    const val HISTORY_ORDER = "/gapi/client/query.history.order"

    const val SNS_BIND = "/gapi/client/sns.bind.account"
    const val SNS_LOGIN = "/gapi/client/sns.login"
    const val ACCOUNT_BIND_GUIDE = "/gapi/client/account/binding.guide"
    const val BIND_INFOR = "/gapi/client/account/bind.info"
    const val TOURIST_BIND_ACCOUNT = "/gapi/client/tour.bind.account"
    const val TOUR_BIND_SNS = "/gapi/client/tour.bind.sns"
    const val TOURIST_LOGIN = "/gapi/client/tourist.login"
    /**
     * Spells "passport" literally instead of using LOGIN_PRE_PATH, so this path and CAPTCHA_NEW do
     * not follow a change to that constant.
     */
    const val RESET_PWD_TEL = "/gapi/client/passport/sms.reset.pwd"
    const val RESET_EMAIL = "/gapi/client/reset.email"

    const val MAIL_CHECK = "/gapi/client/mail.check"
    const val CHANGE_PASSWORD = "/gapi/client/change.password"
    const val LOG_OUT = "/gapi/client/logout"
    const val LOGIN_AB_TEST = "/sdk/login/ui/abTest"
    const val HEART_BEAT = "/app/global/time/heartbeat"
    /**
     * Nests the HEART_BEAT path under a literal "/heartbeat" segment, giving
     * "/heartbeat/app/global/time/heartbeat"; HEART_CONFIG_BLANK and HEART_PROBE_BLANK below
     * follow the same pattern.
     */
    const val HEART_BEAT_BLANK = "/heartbeat${HEART_BEAT}"
    const val cache_LOGIN = "/gapi/client/cache.login"
    const val HEART_CONFIG = "/app/time/conf"
    const val HEART_PROBE = "/app/verify.channel"
    const val HEART_CONFIG_BLANK = "/heartbeat${HEART_CONFIG}"
    const val HEART_PROBE_BLANK = "/heartbeat${HEART_PROBE}"


    private const val HEART_PRE_PATH = "/heartbeat"


    //推送
    const val URL_PUSH_REPORT_PATH = "/apppush/client/devicetoken/save"

    //夜推接口
    const val URL_NIGHT_PUSH_STATUS = "/gapi/client/sync_agreement_status"

    const val HUA_WEI_VERIFY = "/gapi/client/huawei.pay.verify"
    const val CAPTCHA_NEW = "/gapi/client/passport/captcha/init"

    /**
     * INFOC_PRE_PATH, SUPPORT_PRE_PATH, CS_PRE_PATH and PAY_PRE_PATH are bare one-segment prefixes
     * rather than complete endpoint paths.
     */
    const val INFOC_PRE_PATH = "/infoc"

    const val SUPPORT_PRE_PATH = "/support"

    const val READ_ALL_MESSAGES = "/sdk/message/read_all_message"

    const val SHOW_RED_DOT = "/sdk/message/show_red_dot"

    const val QUERY_MESSAGE_LIST = "/sdk/message/query_message_list"

    const val QUERY_MESSAGE_CONTENT = "/sdk/message/query_message_content"

    const val QOO_APP_PAY_VERIFY = "/gapi/client/qoo.pay.verify"
    const val PAY_INFOR_PATH = "/papi/client/pay/info"

    const val LOCATION = "/sdk/api/location"

    const val CS_PRE_PATH = "/cs"

    const val COMMON_CONFIG = "/sdk/overseas/config"

    const val FEATURE_FLAGS_PATHS = "/sdk-hot-deploy/featureFlag/client/config"
    const val TRACK_APM_REPORT = "/log/collector/api/report"
    const val TRACK_APM_CONFIG = "/log/collector/admin/config"


    const val ANNOUNCEMENT_PATH = "/sdk/overseas/notice/list"

    /**
     * Global8877 returns the gk path, Global9626 the gb path, and Global0914 the blank path below.
     */
    const val URL_GK_MAIL_SEND = "/gapi/client/gk/mail.send"

    const val URL_GB_MAIL_SEND = "/gapi/client/gb/mail.send"

    const val URL_BLANK_MAIL_SEND = "/gapi/client/blank/mail.send"

}
