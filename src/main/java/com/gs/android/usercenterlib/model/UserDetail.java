package com.gs.android.usercenterlib.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The account as /gapi/client/query.user.detail answers it.
 */
public class UserDetail {

    @SerializedName("is_tourist")
    private boolean tourist;

    @SerializedName("email")
    private String email;

    @SerializedName("tel")
    private String tel;

    @SerializedName("tel_display_name")
    private String telDisplayName;

    @SerializedName("country_id")
    private int countryId;

    @SerializedName("country_code")
    private String countryCode = "0";

    /**
     * True when the account has no password yet (signed up by phone code or a linked account).
     */
    @SerializedName("empty_pwd")
    private boolean emptyPwd;

    @SerializedName("reg_time")
    private String regTime;

    @SerializedName("third_accounts")
    private List<ThirdAccount> thirdAccounts;

    public boolean isTourist() {
        return tourist;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getTelDisplayName() {
        return telDisplayName;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryCodeWithString() {
        return "+" + countryCode;
    }

    public boolean isEmptyPwd() {
        return emptyPwd;
    }

    public String getRegTime() {
        return regTime;
    }

    public List<ThirdAccount> getThirdAccounts() {
        return thirdAccounts;
    }

    /**
     * A linked sign-in account; channel type 1 Google, 2 Facebook, 3 Twitter, 4 Apple.
     */
    public static class ThirdAccount {
        @SerializedName("channel_type")
        private String channelType;

        public String getChannelType() {
            return channelType;
        }
    }
}
