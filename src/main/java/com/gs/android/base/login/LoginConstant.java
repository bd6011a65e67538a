/*
 * String keys and codes used in login parameters and cached login state. The nested interfaces
 * group the login method, the third-party channel-type codes and the request parameter keys.
 * Fields of an interface are implicitly public static final, so all of these are compile-time
 * constants.
 */
package com.gs.android.base.login;

public interface LoginConstant {
    String IS_CACHE_LOG_IN = "is_cache_log_in";
    // 短信验证码的信息
    String MESSAGE_ID = "message_id";
    String SMS_CODE = "sms_code";
    String MAX_ID = "max_id";
    String ACCESS_KEY = "access_key";
    String SMS_TICKET = "sms_ticket";
    String CURRENT_SMS_CODE = "current_sms_code";
    String LOGIN_METHOD = "login_method";

    interface LoginMethod {
        String SNS = "SNS";
    }

    /**
     * The channel types are decimal strings, not ints, so compare them with equals against the
     * stored or received string value.
     */
    interface LoginChannelType {
        String GOOGLE_LOGIN_TYPE = "1";
        String FACE_BOOK_LOGIN_TYPE = "2";
        String TWITTER_LOGIN_TYPE = "3";
        String APPLE_LOGIN_TYPE = "4";
    }
    interface LoginParamKey {
        String CHANNEL_TYPE = "channel_type";
        String THIRD_ACCESS_TOKEN = "third_access_token";
        String THIRD_AUTH_CODE = "third_auth_code";
        String THIRD_TOKEN_SECRET = "third_token_secret";
        String IS_BIND = "is_bind";
        // apple 账号登录参数
        String APPLE_TYPE = "apple_type";
        String APPLE_AUTH_CODE = "apple_auth_code";
        // google auth code
        String GOOGLE_CODE = "google_code";
        // 登录成功后是否拉起绑定流程
        String NEED_AFTER_LOGIN_USER_BIND = "need_after_login_user_bind";
    }
}
