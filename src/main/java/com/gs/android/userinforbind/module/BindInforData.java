/*
 * Holds the account's binding details as parsed by Gson, with snake_case JSON keys mapped through
 * @SerializedName. Every effective-state field takes one of the three constants NOT_ACTIVE,
 * TAKING_EFFECT or EXPIRED and starts as NOT_ACTIVE until the server supplies a value.
 */
package com.gs.android.userinforbind.module;

import com.google.gson.annotations.SerializedName;

public class BindInforData {

    /**
     * 未生效
     */
    public static final int NOT_ACTIVE = 0;
    /**
     * 生效
     */
    public static final int TAKING_EFFECT = 1;
    /**
     * 失效
     */
    public static final int EXPIRED = 2;

    /**
     * 邮箱
     */
    public String email = "";

    /**
     * 邮箱显示名称
     */
    @SerializedName("email_display_name")
    public String emailDisplayName = "";

    /**
     * 邮箱生效状态 0-未生效 1-生效 2-失效
     */
    @SerializedName("email_effective_state")
    public int emailEffectiveState = NOT_ACTIVE;

    /**
     * 手机号
     */
    public String tel = "";

    /**
     * 手机号显示名称
     */
    @SerializedName("tel_display_name")
    public String telDisplayName = "";

    /**
     * 手机号生效状态 0-未生效 1-生效 2-失效
     */
    @SerializedName("tel_effective_state")
    public int telEffectiveState = NOT_ACTIVE;

    /**
     * Facebook生效状态 0-未生效 1-生效 2-失效
     */
    @SerializedName("facebook_effective_state")
    public int facebookEffectiveState = NOT_ACTIVE;

    /**
     * twitter生效状态 0-未生效 1-生效 2-失效
     */
    @SerializedName("twitter_effective_state")
    public int twitterEffectiveState = NOT_ACTIVE;
    /**
     * google生效状态 0-未生效 1-生效 2-失效
     */
    @SerializedName("google_effective_state")
    public int googleEffectiveState = NOT_ACTIVE;
    /**
     * apple生效状态 0-未生效 1-生效 2-失效
     */
    @SerializedName("apple_effective_state")
    public int appleEffectiveState = NOT_ACTIVE;

    /**
     * 手机号国家ID
     */
    @SerializedName("country_id")
    public int countryId;

    /**
     * 手机号国家对应国家码
     */
    @SerializedName("country_code")
    public String countryCode = "0";


    /**
     * Adds a leading plus sign for display, so a countryCode of "86" gives "+86" and the default
     * "0" gives "+0".
     */
    public String getCountryCodeWithString(){
        return "+" + countryCode;
    }
}
