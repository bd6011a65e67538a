/*
 * Holds route path strings, each built from a leading slash, a group segment and a destination
 * name, for example "/userCenter/UserCenterActivity". Banner comments sort the paths by service or
 * feature, but the group segment does not always follow the banner. The
 * IUserInformationBindGuideService and IUserInformationBindService banners share
 * "/userInforBind/", and some pay entries sit outside "/pay/". Every field is a public static
 * final String set from a literal, so Java copies its value into each class that reads it at
 * compile time. Changing a value therefore means recompiling those classes too.
 */
package com.gs.android.base.constant;

/**
 * @desc 组件间路由表
 */
public class RouterTable {

    /*********************************IWebCommonService************************************/
    public static final String ROUTER_WEB_COMMON_P_ACTIVITY = "/common/webCommonActivity";

    /*********************************LicenseService***************************************/
    public static final String ROUTER_LICENSE_SERVICE = "/license/licenseService";

    /*********************************IEmailLoginService*************************************/
    public static final String ROUTER_EMAIL_LOGIN_HOME = "/emailLogin/EmailLoginActivity";
    /**
     * Shares the "/emailLogin/" group with ROUTER_EMAIL_LOGIN_HOME; only the final name differs,
     * as with the two V2 paths below.
     */
    public static final String ROUTER_CACHE_LOGIN_ACTIVITY = "/emailLogin/CacheLoginActivity";
    /**
     * Differs from the email login home path only by the trailing "V2", so
     * "/emailLogin/EmailLoginActivity" and this path must not be treated as prefixes of one
     * another.
     */
    public static final String ROUTER_EMAIL_LOGIN_EMAIL_V2 = "/emailLogin/EmailLoginActivityV2";
    /**
     * Telephone counterpart of the V2 email path, kept in the "/emailLogin/" group although the
     * banner above names email only.
     */
    public static final String ROUTER_EMAIL_LOGIN_TEL_V2 = "/emailLogin/TelLoginActivityV2";

    /*********************************IEmailOrTelLoginService*****************************************/
    public static final String ROUTER_EMAIL_OR_TEL_LOGIN_SERVICE = "/emailOrTelLogin/LoginService";

    /*********************************第三方登录***********************************/
    public static final String ROUTER_FACE_BOOK_LOGIN = "/facebookLogin/FacebookLoginActivity";
    /**
     * This activity and ROUTER_TWITTER_LOGIN_SERVICE further down both use "/twitterLogin/",
     * whereas Facebook's activity uses "/facebookLogin/" and its service "/facebookLoginLib/".
     */
    public static final String ROUTER_TWITTER_LOGIN = "/twitterLogin/TwitterLoginActivity";
    /**
     * Only an activity path is declared for Google login; ROUTER_GOOGLE_PAY_SERVICE further down
     * is a pay path, not a login one.
     */
    public static final String ROUTER_GOOGLE_LOGIN = "/googleLogin/GoogleLoginActivity";

    /*********************************IAppleLoginService***********************************/
    public static final String ROUTER_APPLE_LOGIN = "/appleLogin/AppleLoginActivity";


    /*********************************ILoginMenuService*************************************/
    public static final String ROUTER_LOGIN_MENU_HOME = "/loginMenu/LoginMenuActivity";
    /**
     * Shares the "/loginMenu/" group with the login menu home and the guardian certification pages
     * that follow.
     */
    public static final String ROUTER_LOGIN_WELCOME = "/loginMenu/WelcomeActivity";
    /** 家长认证 验证失败 */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_VERIFY_FAIL = "/loginMenu/GuardianCertificationEmailVerifyFailActivity";
    /** 家长认证 邮箱输入 */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_EMAIL_INPUT = "/loginMenu/GuardianCertificationEmailInputActivity";
    /** 家长认证 邮箱验证 */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_EMAIL_VERIFY = "/loginMenu/GuardianCertificationEmailVerifyActivity";
    /** 家长认证 拒绝 */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_REFUSE = "/loginMenu/GuardianCertificationRefuseActivity";
    /** 家长认证 同意书确认 */
    public static final String ROUTER_PRE_LOGIN_CONTRACTS = "/loginMenu/PreLoginContractsActivity";

    /*********************************IForgetPwdService*************************************/
    public static final String ROUTER_FORGET_PWD_SERVICE = "/forgetPwd/forgetPwdService";
    /** 邮箱找回密码首页 */
    public static final String ROUTER_FORGET_EMAIL_PWD_HOME = "/forgetPwd/ForgetPwdActivity";
    /** 邮箱找回密码—验证码 */
    public static final String ROUTER_FORGET_EMAIL_PWD_CAPTCHA_CONFIRM = "/forgetPwd/ForgetEmailPwdCaptchaConfirmActivity";
    /** 邮箱库手机库找回密码首页 */
    public static final String ROUTER_FORGET_PWD_SELECT_FIND = "/forgetPwd/ForgetPwdSelectFindActivity";
    /** 手机库找回密码—验证码 */
    public static final String ROUTER_FORGET_PWD_VERIFY_WITH_TEL = "/forgetPwd/ForgetPwdVerifyWithTelActivity";
    /** 手机库找回密码-重置密码 */
    public static final String ROUTER_FORGET_PWD_RESET_PWD_WITH_TEL = "/forgetPwd/ForgetPwdResetPwdWithTelActivity";
    /** 忘记密码-重置密码 */
    public static final String ROUTER_FORGET_PWD_RESET_PWD = "/forgetPwd/ForgetPwdResetPwdActivity";
    /** 忘记密码 - 密码修改完成页 */
    public static final String ROUTER_FORGET_PWD_RESET_SUCCESS = "/forgetPwd/ForgetPwdResetSuccessActivity";

    /*********************************IUserCenterService**************************************/
    public static final String ROUTER_USER_CENTER_SERVICE = "/userCenter/service";
    /**
     * The service path just above ends in the short lowercase name "service", while every screen
     * path in this group ends in a name beginning "UserCenter".
     */
    public static final String ROUTER_USER_CENTER_HOME = "/userCenter/UserCenterActivity";
    /**
     * Agreement selection inside the user center group, separate from the "/web/" agreement paths
     * near the end of the table.
     */
    public static final String ROUTER_USER_CENTER_SELECT_AGREEMENT = "/userCenter/UserCenterSelectAgreementActivity";
    /**
     * User center email binding; ROUTER_USER_INFORMATION_BIND_EMAIL is a different path under
     * "/userInforBind/".
     */
    public static final String ROUTER_USER_CENTER_BIND_EMAIL = "/userCenter/UserCenterBindEmailActivity";
    /**
     * The post-login guide flow has its own success path,
     * ROUTER_USER_INFORMATION_AFTER_LOGIN_BIND_SUCCESS, so the two are not interchangeable.
     */
    public static final String ROUTER_USER_CENTER_BIND_SUCCESS = "/userCenter/UserCenterBindSuccessActivity";
    /**
     * Its success page is ROUTER_USER_CENTER_RESET_SUCCESS on the next line.
     */
    public static final String ROUTER_USER_CENTER_RESET_PWD = "/userCenter/UserCenterResetPwdActivity";
    /**
     * The path name keeps "Pwd" ("UserCenterResetPwdSuccessActivity") although the constant name
     * leaves it out.
     */
    public static final String ROUTER_USER_CENTER_RESET_SUCCESS = "/userCenter/UserCenterResetPwdSuccessActivity";
    /**
     * Its success path, ROUTER_USER_CENTER_SET_PWD_SUCCESS, is declared after the delete-role
     * entry rather than next to it.
     */
    public static final String ROUTER_USER_CENTER_SET_PWD = "/userCenter/UserCenterSetPwdActivity";
    public static final String ROUTER_USER_CENTER_DELETE_ROLE = "/userCenter/UserCenterDeleteRoleActivity";
    public static final String ROUTER_USER_CENTER_SET_PWD_SUCCESS = "/userCenter/UserCenterSetPwdSuccessActivity";
    public static final String ROUTER_USER_CENTER_TOURIST_UPGRADE = "/userCenter/UserCenterTouristUpgradeActivity";
    /**
     * The constant name says USER_MESSAGE while the path name is "UserCenterMessageActivity".
     */
    public static final String ROUTER_USER_CENTER_USER_MESSAGE = "/userCenter/UserCenterMessageActivity";
    /**
     * Detail page for the message list above; the path inserts "Detail" before "Activity".
     */
    public static final String ROUTER_USER_CENTER_USER_MESSAGE_DETAIL = "/userCenter/UserCenterMessageDetailActivity";
    /**
     * The only constant in this group whose name ends in _ACTIVITY; the path still follows the
     * "UserCenter...Activity" pattern of its neighbours.
     */
    public static final String ROUTER_USER_CENTER_VERIFY_TEL_ACTIVITY = "/userCenter/UserCenterVerifyTelActivity";

    /*********************************IUserInformationBindGuideService**************************************/
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_BIND_GUIDE = "/userInforBind/UserInformationAfterLoginGuideBindActivity";
    /**
     * Same "/userInforBind/" group as the guide path above and as the binding paths under the next
     * banner.
     */
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_BIND_SUCCESS = "/userInforBind/UserInformationAfterLoginBindSuccessActivity";
    /**
     * Bind method selection in the post-login guide flow, under the same group segment as the
     * guide and success paths.
     */
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_SELECT_BIND_METHOD = "/userInforBind/UserInformationAfterLoginSelectBindMethodActivity";

    /*********************************IUserInformationBindService**************************************/
    public static final String ROUTER_USER_INFORMATION_SERVICE = "/userInforBind/UserInformationBindService";
    /** 绑定选择地址 */
    public static final String ROUTER_USER_INFORMATION_BINDING = "/userInforBind/UserInformationBindingActivity";
    /** 绑定邮箱激活 */
    public static final String ROUTER_USER_INFORMATION_BIND_VERIFY = "/userInforBind/UserInformationBindingEmailVerifyActivity";
    /** 绑定邮箱 - 注册确认 */
    public static final String ROUTER_USER_INFORMATION_BIND_REG_CONFIRM = "/userInforBind/UserInformationBindingEmailRegConfirmActivity";
    /**
     * Differs from ROUTER_USER_INFORMATION_BIND_VERIFY only by lacking "Verify" before "Activity".
     */
    public static final String ROUTER_USER_INFORMATION_BIND_EMAIL = "/userInforBind/UserInformationBindingEmailActivity";
    /** 手机库 绑定手机号码*/
    public static final String ROUTER_USER_INFORMATION_BIND_TEL = "/userInforBind/UserInformationBindTelActivity";
    /*********************************Google 充值***********************************/
    public static final String ROUTER_GOOGLE_PAY_SERVICE = "/pay/googlePayService";

    /*********************************OneStore  充值***********************************/
    public static final String ROUTER_ONE_STORE_PAY_SERVICE = "/pay/oneStorePayService";

    /*********************************HuaWei  充值***********************************/
    public static final String ROUTER_HUA_WEI_PAY_SERVICE = "/pay/huaWeiPayService";

    /*********************************MyCard  充值***********************************/
    public static final String ROUTER_MY_CARD_ACTIVITY = "/pay/MPayActivity";
    /**
     * This service path and the activity path above both sit in the "/pay/" group shared by most
     * pay entries.
     */
    public static final String ROUTER_MY_CARD_PAY_SERVICE = "/pay/MyCardPayService";

    /*********************************HPayActivity  充值***********************************/
    public static final String ROUTER_HPAY_ACTIVITY = "/pay/HPayActivity";
    /*********************************OPayActivity  充值***********************************/
    public static final String ROUTER_OPAY_ACTIVITY = "/pay/OPayActivity";
    /*********************************GPayActivity  充值***********************************/
    public static final String ROUTER_GPAY_ACTIVITY = "/pay/GPayActivity";

    /*********************************LogInterface*****************************************/
    public static final String LOG_INTERFACE = "/LogInterface/LogInterface";

    /**********************************QOOApp 支付**************************************/
    public static final String ROUTER_QOO_APP_PAY_ACTIVITY = "/qooApp/QooAppPayActivity";
    /**
     * This service and the activity above use "/qooApp/" instead of the "/pay/" group of the other
     * pay entries.
     */
    public static final String ROUTER_QOO_APP_PAY_SERVICE = "/qooApp/QooAppPayService";

    /**********************************CloudStorage**************************************/
    public static final String ROUTER_CLOUD_STORAGE_SERVICE = "/cloudStorage/cloudStorageService";

    /**********************************FireBase**************************************/
    public static final String ROUTER_FIRE_BASE_SERVICE = "/firebase/firebaseService";

    /**********************************WebPay**************************************/
    public static final String ROUTER_WEB_PAY_SERVICE = "/webPay/webPayService";
    /**
     * Like the service beside it, the last segment starts lowercase ("webPayActivity"), unlike
     * most activity paths here.
     */
    public static final String ROUTER_WEB_PAY_ACTIVITY = "/webPay/webPayActivity";

    /**********************************DC**************************************/
    public static final String ROUTER_DC_SERVICE = "/dc/service";

    /**********************************推送权限**************************************/
    public static final String PUSH_PERMISSION_ACTIVITY = "/permissionlib/PushPermissionActivity";

    /**
     * 推送权限二次授权
     */
    public static final String PUSH_AUTH_ACTIVITY = "/pushauthlib/PushAuthActivity";
    /**
     * Ends in "Impl" and shares "/pushauthlib/" with the activity above; neither constant carries
     * the ROUTER_ prefix.
     */
    public static final String PUSH_AUTH_SERVICE = "/pushauthlib/PushAuthServiceImpl";
    /**
     * Support service route under its own /garriMex/ prefix.
     */
    public static final String ROUTER_AI_HELP_SERVICE = "/garriMex/garriMexService";

    /**
     * The only path in the "/touristLogin/" group; the tourist upgrade screen lives under
     * "/userCenter/" instead.
     */
    public static final String ROUTER_TOURIST_LOGIN_SECOND = "/touristLogin/TouristSecondLoginActivity";

    /**
     * 用户服务条款
     */
    public static final String ROUTER_WEB_AGREEMENT = "/web/AgreementActivity";
    /**
     * 用户服务条款全部
     */
    public static final String ROUTER_WEB_AGREEMENT_FULL = "/web/AgreementFullActivity";
    /**
     * 通知公告
     */
    public static final String ROUTER_WEB_NOTIFICATION = "/web/NotificationActivity";

    /**
     * 调查问卷
     */
    public static final String ROUTER_WEB_QUESTIONNAIRE = "/web/QuestionnaireActivity";
    /**
     * 智能客服
     */
    public static final String ROUTER_WEB_CUSTOMER_SERVICE = "/web/CustomerServiceActivity";
    /**
     * 展示公告组件
     */
    public static final String ANNOUNCEMENT_ACTIVITY = "/announcement/AnnouncementActivity";
    /**
     * 获取公告信息服务
     */
    public static final String ANNOUNCEMENT_SERVICE = "/announcement/AnnouncementService";
    /**
     * Facebook登录服务
     */
    public static final String ROUTER_FACE_BOOK_LOGIN_SERVICE = "/facebookLoginLib/FacebookLoginImpl";

    /**
     * Twitter登录服务
     */
    public static final String ROUTER_TWITTER_LOGIN_SERVICE = "/twitterLogin/TwitterLoginImpl";

    /**
     * AppsFlyer服务
     */
    public static final String ROUTER_APPS_FLYER_SERVICE = "/appsflyer/appsflyerService";

    /**
     * 人机验证
     */
    public static final String ROUTER_WEB_RECAPTCHA_SMALL = "/web/RecaptchaActivitySmall";
    /**
     * The three verification screens share "/web/" and differ only by the Small, Middle or Max
     * suffix.
     */
    public static final String ROUTER_WEB_RECAPTCHA_MIDDLE = "/web/RecaptchaActivityMiddle";
    /**
     * Each size is a separate constant, so choosing a size means choosing the constant.
     */
    public static final String ROUTER_WEB_RECAPTCHA_MAX = "/web/RecaptchaActivityMax";
    /**
     * Alone in the "/loginRecord/" group, with no banner of its own.
     */
    public static final String LOGIN_RECORD_ACTIVITY = "/loginRecord/LoginRecordActivity";
}
