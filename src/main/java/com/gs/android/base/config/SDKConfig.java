/*
 * Holds the SDK's remote configuration of switches, URLs and lists, mapped to JSON keys through
 * Gson annotations. The constructor fills the email list, the agreement and privacy URLs and two
 * switches from local sources, which later setters or deserialisation may replace. Most switches
 * are stored as strings and read as booleans where only the exact text "1" means on, but several
 * getters hand back the raw string and two treat null as on. If Gson builds an instance without a
 * registered InstanceCreator, neither the constructor nor the field initialisers run, so missing
 * keys leave fields null. The email-list getter then refills a null list on read.
 */
package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.bussnessUtils.LanguageUtils;
import com.gs.android.base.model.CountryCode;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.ResourceUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @function SDK的可配置项
 */
public class SDKConfig {
    /**
     * Constructor body runs after the field initialisers, so the tourist-save and account-revoke
     * switches end up holding whatever the named string resources contain rather than their "0"
     * initial values.
     */
    public SDKConfig(Context context) {
        // The email list comes from LanguageUtils for this context; the getter repeats this lookup
        // whenever the field later becomes null.
        this.configEmailList = LanguageUtils.getDefaultEmailList(context);
        this.configUserAgreementUrl = Host.defaultUserAgreementUrl;
        this.configUserPrivacyUrl = Host.defaultUserPrivacyUrl;
        //访客模式开关字段
        this.configTouristSaveSwitch = ResourceUtil.getString(context, "game_sdk_visitor_cache_enable");
        //账号注销字段
        this.configAccountRevokeSwitch = ResourceUtil.getString(context, "game_sdk_account_revoke_enable");
    }

    /**
     * Global HTTPS flag; starts as "1", and getConfigHttps reads it as a boolean, not as raw text.
     */
    @SerializedName("config_https")
    private String configHttps = "1";
    @SerializedName("config_ios_https")
    private String configIosHttps;
    @SerializedName("http_list")
    private String httpList;
    @SerializedName("https_list")
    private String httpsList;
    @SerializedName("config_gameinfoc_http_url")
    private String configGameinfocHttpUrl;
    @SerializedName("config_gameinfoc_https_url")
    private String configGameinfocHttpsUrl;
    @SerializedName("config_gameinfoc_ios_https")
    private String configGameinfocIosHttps;
    @SerializedName("config_login_http")
    private String configLoginHttp;
    @SerializedName("config_login_https")
    private String configLoginHttps;
    @SerializedName("config_login_ios_https")
    private String configLoginIosHttps;
    /**
     * Starts as "1" and is exposed as a boolean, while the neighbouring login and iOS fields have
     * no initial value and are returned as raw strings.
     */
    @SerializedName("config_login_android_https")
    private String configLoginAndroidHttps = "1";
    @SerializedName("config_register_http")
    private String configRegisterHttp;
    @SerializedName("config_register_https")
    private String configRegisterHttps;
    @SerializedName("config_register_ios_https")
    private String configRegisterIosHttps;
    /**
     * Starts as "1", but unlike the login counterpart its getter returns the raw string, so
     * callers must do the "1" comparison themselves.
     */
    @SerializedName("config_register_android_https")
    private String configRegisterAndroidHttps = "1";
    @SerializedName("config_pay_report")
    private String configPayReport = "1";
    @SerializedName("config_customer_service_center_url")
    private String configCustomerServiceCenterUrl;
    @SerializedName("config_user_agreement_url")
    private String configUserAgreementUrl;
    @SerializedName("config_user_privacy_url")
    private String configUserPrivacyUrl;

    /**
     * 游客模式开关
     */
    @SerializedName("config_tourist_save_switch")
    private String configTouristSaveSwitch = "0";

    /**
     * 账号注销开关
     */
    @SerializedName("config_account_revoke_switch")
    private String configAccountRevokeSwitch = "0";
    /***
     * twitter 分享开关
     */
    @SerializedName("config_enable_twitter_share")
    private String configEnableTwitterShare = "1";


    /**
     * Both share sub-switches start as "1" and their getters return the raw string, not a boolean.
     */
    @SerializedName("config_enable_twitter_web_share")
    private String configEnableTwitterWebShare = "1";

    @SerializedName("config_enable_twitter_client_share")
    private String configEnableTwitterClientShare = "1";

    /**
     * Has no initial value and the constructor does not set it, so it stays null until a setter or
     * the config JSON supplies a country.
     */
    @SerializedName("config_default_country")
    private CountryCode configDefaultCountry;
    /**
     * Filled by the constructor; a null value here is replaced on the next call to
     * getConfigEmailList.
     */
    @SerializedName("config_email_list")
    private List<String> configEmailList;

    /**
     * 当前区域active的remote code
     */
    @SerializedName("current_region_code")
    private String currentRegionCode = "";

    //登录总开关，默认开启
    @SerializedName("config_login_switch")
    private String configLoginSwitch = "1";
    //登录缓存开关，默认开启
    @SerializedName("config_cache_login_switch")
    private String configCacheLoginSwitch = "1";
    //游客登录开关，默认关闭
    @SerializedName("config_tourist_login_switch")
    private String configTouristLoginSwitch = "0";
    //google登录开关
    @SerializedName("config_enable_google_login")
    private String configEnableGoogleLogin = "1";
    //apple登录开关
    @SerializedName("config_enable_apple_login")
    private String configEnableAppleLogin = "0";
    //android支付https
    @SerializedName("config_pay_android_https_switch")
    private String configPayAndroidHttpsSwitch = "1";
    //ios支付https
    @SerializedName("config_pay_ios_https_switch")
    private String configPayIosHttpsSwitch = "1";
    //短信登录开关
    @SerializedName("config_sms_login_switch")
    private String configSmsLoginSwitch = "1";
    //facebook登录开关
    @SerializedName("config_enable_facebook_login")
    private String configEnableFacebookLogin = "0";
    /**
     * Starts as "0", so this login option stays off unless the config sends exactly "1".
     */
    @SerializedName("config_enable_twitter_login")
    private String configEnableTwitterLogin = "0";
    //短信绑定配置开关
    @SerializedName("config_enable_sms_bind")
    private String configEnableSmsBind = "1";
    //Facebook绑定配置开关
    @SerializedName("config_enable_facebook_bind")
    private String configEnableFacebookBind = "0";
    //Twitter绑定配置开关
    @SerializedName("config_enable_twitter_bind")
    private String configEnableTwitterBind = "0";
    //Google绑定配置开关
    @SerializedName("config_enable_google_bind")
    private String configEnableGoogleBind = "0";
    //Apple绑定配置开关
    @SerializedName("config_enable_apple_bind")
    private String configEnableAppleBind = "0";
    //用户中心站内信开关
    @SerializedName("config_enable_message_view")
    private String configEnableMessageView = "0";

    //gameinfoc客户端SDK上报接口https配置
    @SerializedName("config_gameinfoc_android_https_switch")
    private String configGameinfocAndroidHttpsSwitch;

    /**
     * No initial value and no setter in this class; only deserialisation can set it, and a null
     * value reads as off.
     */
    @SerializedName("config_payment_verification_google")
    private String configPaymentVerificationGoogle;  //支付校验开关

    /**
     * The pay URLs have no initial value and are null until the config or a setter provides them.
     */
    @SerializedName("config_pay_http_url")
    private String configPayHttpUrl;

    @SerializedName("config_pay_https_url")
    private String configPayHttpsUrl;

    @SerializedName("config_common_api_url")
    private String configCommonApiUrl;  //common接口地址

    //绑定提醒间隔配置
    @SerializedName("config_bind_info_show_interval")
    public String configBindInfoShowInterval;

    //crules接口字段
    @SerializedName("crule")
    private String configCrules;

    /**
     * Primitive int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("crule_ver")
    private int configCrulesVersion;

    /**
     * Both platform document fields start as an empty string and have getters only, so only
     * deserialisation can change them.
     */
    @SerializedName("config_platform_terms_of_service")
    private String configPlatformTermsOfService = "";

    @SerializedName("config_platform_privacy")
    private String configPlatformPrivacy = "";

    /**
     * Only the exact string "1" counts as on: "0", "true", " 1", an empty string and null all give
     * false.
     */
    public boolean getConfigHttps() {
        return "1".equals(configHttps);
    }

    public void setConfigHttps(String configHttps) {
        this.configHttps = configHttps;
    }

    public String getConfigIosHttps() {
        return configIosHttps;
    }

    public void setConfigIosHttps(String configIosHttps) {
        this.configIosHttps = configIosHttps;
    }

    public String getHttpList() {
        return httpList;
    }

    public void setHttpList(String httpList) {
        this.httpList = httpList;
    }

    public String getHttpsList() {
        return httpsList;
    }

    public void setHttpsList(String httpsList) {
        this.httpsList = httpsList;
    }

    public String getConfigGameinfocHttpUrl() {
        return configGameinfocHttpUrl;
    }

    public void setConfigGameinfocHttpUrl(String configGameinfocHttpUrl) {
        this.configGameinfocHttpUrl = configGameinfocHttpUrl;
    }

    public String getConfigGameinfocHttpsUrl() {
        return configGameinfocHttpsUrl;
    }

    public void setConfigGameinfocHttpsUrl(String configGameinfocHttpsUrl) {
        this.configGameinfocHttpsUrl = configGameinfocHttpsUrl;
    }

    public String getConfigGameinfocIosHttps() {
        return configGameinfocIosHttps;
    }

    public void setConfigGameinfocIosHttps(String configGameinfocIosHttps) {
        this.configGameinfocIosHttps = configGameinfocIosHttps;
    }

    public String getConfigLoginHttp() {
        return configLoginHttp;
    }

    public void setConfigLoginHttp(String configLoginHttp) {
        this.configLoginHttp = configLoginHttp;
    }

    public String getConfigLoginHttps() {
        return configLoginHttps;
    }

    public void setConfigLoginHttps(String configLoginHttps) {
        this.configLoginHttps = configLoginHttps;
    }

    public String getConfigLoginIosHttps() {
        return configLoginIosHttps;
    }

    public void setConfigLoginIosHttps(String configLoginIosHttps) {
        this.configLoginIosHttps = configLoginIosHttps;
    }

    /**
     * Same rule as getConfigHttps: the stored default "1" gives true, and "1 " or null give false.
     */
    public boolean getConfigLoginAndroidHttps() {
        return "1".equals(configLoginAndroidHttps);
    }

    public void setConfigLoginAndroidHttps(String configLoginAndroidHttps) {
        this.configLoginAndroidHttps = configLoginAndroidHttps;
    }

    public String getConfigRegisterHttp() {
        return configRegisterHttp;
    }

    public void setConfigRegisterHttp(String configRegisterHttp) {
        this.configRegisterHttp = configRegisterHttp;
    }

    public String getConfigRegisterHttps() {
        return configRegisterHttps;
    }

    public void setConfigRegisterHttps(String configRegisterHttps) {
        this.configRegisterHttps = configRegisterHttps;
    }

    public String getConfigRegisterIosHttps() {
        return configRegisterIosHttps;
    }

    public void setConfigRegisterIosHttps(String configRegisterIosHttps) {
        this.configRegisterIosHttps = configRegisterIosHttps;
    }

    /**
     * Returns the raw text, so an initial "1" comes back as "1", not true.
     */
    public String getConfigRegisterAndroidHttps() {
        return configRegisterAndroidHttps;
    }

    public void setConfigRegisterAndroidHttps(String configRegisterAndroidHttps) {
        this.configRegisterAndroidHttps = configRegisterAndroidHttps;
    }

    /**
     * Starts as "1", so payment reporting is on unless the config sends another value.
     */
    public boolean getConfigPayReport() {
        return "1".equals(configPayReport);
    }

    public void setConfigPayReport(String configPayReport) {
        this.configPayReport = configPayReport;
    }

    public String getConfigCustomerServiceCenterUrl() {
        return configCustomerServiceCenterUrl;
    }

    public void setConfigCustomerServiceCenterUrl(String configCustomerServiceCenterUrl) {
        this.configCustomerServiceCenterUrl = configCustomerServiceCenterUrl;
    }

    public String getConfigUserAgreementUrl() {
        return configUserAgreementUrl;
    }

    public void setConfigUserAgreementUrl(String configUserAgreementUrl) {
        this.configUserAgreementUrl = configUserAgreementUrl;
    }

    public String getConfigUserPrivacyUrl() {
        return configUserPrivacyUrl;
    }

    public void setConfigUserPrivacyUrl(String configUserPrivacyUrl) {
        this.configUserPrivacyUrl = configUserPrivacyUrl;
    }

    /**
     * 获取游客模式开关
     *
     * @return true: 开启，false: 关闭
     */
    public boolean getConfigTouristSaveSwitch() {
        // Only "1" turns tourist saving on; the value the constructor read from the resource
        // counts as off unless it is exactly that text.
        return "1".equals(configTouristSaveSwitch);
    }

    public void setConfigTouristSaveSwitch(String configTouristSaveSwitch) {
        this.configTouristSaveSwitch = configTouristSaveSwitch;
    }

    /**
     * 获取账号注销开关
     * true: 开启，false: 关闭
     */
    public boolean getConfigAccountRevokeSwitch() {
        // Same rule for account revocation: the resource text from the constructor must be exactly
        // "1" to enable it.
        return "1".equals(configAccountRevokeSwitch);
    }

    public void setConfigAccountRevokeSwitch(String configAccountRevokeSwitch) {
        this.configAccountRevokeSwitch = configAccountRevokeSwitch;
    }

    /**
     * All three share getters return the raw stored string, so a caller checking for on must
     * compare with "1" itself.
     */
    public String getConfigEnableTwitterShare() {
        return configEnableTwitterShare;
    }

    public void setConfigEnableTwitterShare(String configEnableTwitterShare) {
        this.configEnableTwitterShare = configEnableTwitterShare;
    }

    public String getConfigEnableTwitterWebShare() {
        return configEnableTwitterWebShare;
    }

    public void setConfigEnableTwitterWebShare(String configEnableTwitterWebShare) {
        this.configEnableTwitterWebShare = configEnableTwitterWebShare;
    }

    public String getConfigEnableTwitterClientShare() {
        return configEnableTwitterClientShare;
    }

    public void setConfigEnableTwitterClientShare(String configEnableTwitterClientShare) {
        this.configEnableTwitterClientShare = configEnableTwitterClientShare;
    }


    /**
     * May return null, because no default country is set anywhere in this class.
     */
    public CountryCode getConfigDefaultCountry() {
        return configDefaultCountry;
    }

    public void setConfigDefaultCountry(CountryCode configDefaultCountry) {
        this.configDefaultCountry = configDefaultCountry;
    }

    public List<String> getConfigEmailList() {
        // A null list, from a missing key, a null passed to the setter or Gson skipping the
        // constructor, is rebuilt from the default list of the application context from GameModel.
        // An empty list is not null and is returned as is.
        if (configEmailList == null) {
            this.configEmailList = LanguageUtils.getDefaultEmailList(GameModel.getApplicationContext());
        }
        return configEmailList;
    }

    public void setConfigEmailList(List<String> configEmailList) {
        this.configEmailList = configEmailList;
    }

    /**
     * Master login switch; starts as "1", so login is on unless the config sends a different
     * value.
     */
    public boolean getConfigLoginSwitch() {
        return "1".equals(configLoginSwitch);
    }

    public void setConfigLoginSwitch(String configLoginSwitch) {
        this.configLoginSwitch = configLoginSwitch;
    }

    /**
     * Cached-login switch; starts as "1" and follows the same exact-"1" rule.
     */
    public boolean getConfigCacheLoginSwitch() {
        return "1".equals(configCacheLoginSwitch);
    }

    public void setConfigCacheLoginSwitch(String configCacheLoginSwitch) {
        this.configCacheLoginSwitch = configCacheLoginSwitch;
    }

    /**
     * Tourist login starts as "0", so it is off until the config sends "1".
     */
    public boolean getConfigTouristLoginSwitch() {
        return "1".equals(configTouristLoginSwitch);
    }

    public void setConfigTouristLoginSwitch(String configTouristLoginSwitch) {
        this.configTouristLoginSwitch = configTouristLoginSwitch;
    }

    /**
     * This login flag starts as "1" while the next one starts as "0"; both use the exact-"1" rule.
     */
    public boolean getConfigEnableGoogleLogin() {
        return "1".equals(configEnableGoogleLogin);
    }

    public void setConfigEnableGoogleLogin(String configEnableGoogleLogin) {
        this.configEnableGoogleLogin = configEnableGoogleLogin;
    }

    public boolean getConfigEnableAppleLogin() {
        return "1".equals(configEnableAppleLogin);
    }

    public void setConfigEnableAppleLogin(String configEnableAppleLogin) {
        this.configEnableAppleLogin = configEnableAppleLogin;
    }

    /**
     * The Android pay HTTPS switch is read as a boolean, but getConfigPayIosHttpsSwitch below
     * returns its raw string.
     */
    public boolean getConfigPayAndroidHttpsSwitch() {
        return "1".equals(configPayAndroidHttpsSwitch);
    }

    public void setConfigPayAndroidHttpsSwitch(String configPayAndroidHttpsSwitch) {
        this.configPayAndroidHttpsSwitch = configPayAndroidHttpsSwitch;
    }

    public String getConfigPayIosHttpsSwitch() {
        return configPayIosHttpsSwitch;
    }

    public void setConfigPayIosHttpsSwitch(String configPayIosHttpsSwitch) {
        this.configPayIosHttpsSwitch = configPayIosHttpsSwitch;
    }

    public String getConfigPayHttpUrl() {
        return configPayHttpUrl;
    }

    public void setConfigPayHttpUrl(String configPayHttpUrl) {
        this.configPayHttpUrl = configPayHttpUrl;
    }

    public String getConfigPayHttpsUrl() {
        return configPayHttpsUrl;
    }

    public void setConfigPayHttpsUrl(String configPayHttpsUrl) {
        this.configPayHttpsUrl = configPayHttpsUrl;
    }

    /**
     * No initial value, so it reads as false until the config sends "1".
     */
    public boolean getConfigGameinfocAndroidHttpsSwitch() {
        return "1".equals(configGameinfocAndroidHttpsSwitch);
    }

    public void setConfigGameinfocAndroidHttpsSwitch(String configGameinfocAndroidHttpsSwitch) {
        this.configGameinfocAndroidHttpsSwitch = configGameinfocAndroidHttpsSwitch;
    }

    public String getConfigCommonApiUrl() {
        return configCommonApiUrl;
    }

    public void setConfigCommonApiUrl(String configCommonApiUrl) {
        this.configCommonApiUrl = configCommonApiUrl;
    }

    public String getConfigCrules() {
        return this.configCrules;
    }

    /**
     * The rules string and its integer version are stored separately; nothing here checks that
     * they match.
     */
    public void setConfigCrules(String crule) {
        this.configCrules = crule;
    }

    public int getConfigCrulesVersion() {
        return this.configCrulesVersion;
    }

    public void setConfigCrulesVersion(int crulesVersion) {
        this.configCrulesVersion = crulesVersion;
    }

    /**
     * Reads the payment verification field, which has no initial value, so a missing key means
     * off.
     */
    public boolean getConfigEnablePaymentVerification() {
        return "1".equals(configPaymentVerificationGoogle);
    }

    /**
     * Unlike most switches, null counts as on: null gives true, "1" gives true, "0" gives false.
     * The boxed result is never null.
     */
    public Boolean isConfigSmsLoginSwitchOpen() {
        return (configSmsLoginSwitch == null || "1".equals(configSmsLoginSwitch));
    }

    /**
     * The third-party login and bind checks return a boxed Boolean but always give a value; null
     * or anything other than "1" gives false.
     */
    public Boolean isConfigEnableFacebookLoginOpen() {
        return "1".equals(configEnableFacebookLogin);
    }

    public Boolean isConfigEnableTwitterLoginOpen() {
        return "1".equals(configEnableTwitterLogin);
    }

    /**
     * Like the SMS login check, a null value counts as on, so binding stays enabled when the key
     * is absent.
     */
    public Boolean isConfigEnableSmsBindOpen() {
        return (configEnableSmsBind == null || "1".equals(configEnableSmsBind));
    }

    /**
     * Starts as an empty string, not null, when the object is built through the constructor.
     */
    public String getCurrentRegionCode() {
        return currentRegionCode;
    }

    public void setCurrentRegionCode(String currentRegionCode) {
        this.currentRegionCode = currentRegionCode;
    }

    /**
     * The four bind flags start as "0", so each stays off unless the config sends exactly "1".
     */
    public Boolean isConfigEnableFacebookBindOpen() {
        return "1".equals(this.configEnableFacebookBind);
    }

    public Boolean isConfigEnableTwitterBindOpen() {
        return "1".equals(this.configEnableTwitterBind);
    }

    public Boolean isConfigEnableAppleBindOpen() {
        return "1".equals(this.configEnableAppleBind);
    }

    public Boolean isConfigEnableGoogleBindOpen() {
        return "1".equals(this.configEnableGoogleBind);
    }

    /**
     * The in-app message view starts as "0" and follows the exact-"1" rule.
     */
    public Boolean isConfigEnableUserMessageOpen() {
        return "1".equals(this.configEnableMessageView);
    }

    /**
     * The platform document getters return an empty string when built through the constructor and
     * no value was received.
     */
    public String getConfigPlatformPrivacy() {
        return configPlatformPrivacy;
    }

    public String getConfigPlatformTermsOfService() {
        return configPlatformTermsOfService;
    }
}
