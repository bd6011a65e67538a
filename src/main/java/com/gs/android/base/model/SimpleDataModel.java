/*
 * Named string slots in a key-value store, layered over Model under the ACTION name "cache_data".
 * The key constants name each slot, and each typed getter and setter pair reads or writes one of
 * them through the inherited get and put. Nothing here parses or checks the values: config,
 * agreement data, history accounts and terms results are each kept as a single opaque string, so
 * callers handle any encoding themselves.
 */
package com.gs.android.base.model;

import android.content.Context;

/**
 * 简单的数据存储类
 */


public class SimpleDataModel extends Model {

    public static final String ACTION = "cache_data";

    public static final String KEY_TEL_COUNTRY_NAME = "key_tel_country_name";
    public static final String KEY_TEL_COUNTRY_ID = "key_tel_country_id";
    public static final String KEY_USER_NAME_TEL = "key_user_name_tel";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PD = "pd";
    public static final String KEY_TEL_TYPE = "key_tel_type";
    public static final String LAST_LOGIN_IS_EMAIL_OR_TEL = "last_login_is_email_or_tel";
    public static final String KEY_EMAIL_TYPE = "key_email_type";
    public static final String KEY_USER_NAME_PWD = "key_user_name_pwd";
    public static final String HISTORY_ACCOUNT = "history_account";
    public static final String AGREE_TERMS_RESULT = "AGREE_TERMS_RESULT";

    public static final String SDK_CONFIG = "sdk_config";


    public static final String TOURIST_TOKEN = "tourist_token";
    public static final String LAST_LOGIN_TYPE = "last_login_type";

    public static final String AGREEMENT_DATA = "agreement_data";

    public SimpleDataModel(Context context) {
        super(context, ACTION, false);
    }

    /**
     * Overrides only to make put public with an unchanged body; the work is done by Model.put.
     */
    @Override
    public void put(String key, String value) {
        super.put(key, value);
    }


    public String getLastLogInCountryId() {
        return get(KEY_TEL_COUNTRY_ID);
    }

    public void saveLastLogInCountryId(String countryId) {
        put(KEY_TEL_COUNTRY_ID, countryId);
    }

    public String getLastLogInCountryName() {
        return get(KEY_TEL_COUNTRY_NAME);
    }

    /**
     * Despite the parameter name, this stores the country name under KEY_TEL_COUNTRY_NAME, which
     * is the slot getLastLogInCountryName reads.
     */
    public void saveLastLogInCountryName(String countryId) {
        put(KEY_TEL_COUNTRY_NAME, countryId);
    }


    public String getTelUserName() {
        return get(KEY_USER_NAME_TEL);
    }

    public void saveTelUserName(String telUserName) {
        put(KEY_USER_NAME_TEL, telUserName);
    }

    // 最后一次登录是邮箱还是手机
    public String getLastLoginTypeV2() {
        return get(LAST_LOGIN_IS_EMAIL_OR_TEL);
    }

    /**
     * Stores its argument under LAST_LOGIN_IS_EMAIL_OR_TEL whatever the parameter name suggests.
     */
    public void saveLastLoginTypeV2(String telUserPwd) {
        put(LAST_LOGIN_IS_EMAIL_OR_TEL, telUserPwd);
    }

    public String getUsername() {
        return get(KEY_USERNAME);
    }

    public void saveUsername(String username) {
        put(KEY_USERNAME, username);
    }


    public String getLastLoginType() {
        return get(LAST_LOGIN_TYPE);
    }

    public void saveLastLoginType(String loginType) {
        put(LAST_LOGIN_TYPE, loginType);
    }

    public void saveAgreementData(String data) {
        put(AGREEMENT_DATA, data);
    }

    public String getAgreementData() {
        return get(AGREEMENT_DATA);
    }

    public void saveSDKConfig(String data) {
        put(SDK_CONFIG, data);
    }

    public String getSDKConfig() {
        return get(SDK_CONFIG);
    }

    public String getTouristToken() {
        return get(TOURIST_TOKEN);
    }

    public void putTouristToken(String token) {
        put(TOURIST_TOKEN, token);
    }

    /**
     * Returns the same single string that saveHistoryAccounts stored; any list structure inside it
     * is up to the caller.
     */
    public String getHistory_account() {
        return get(HISTORY_ACCOUNT);
    }

    public void saveHistoryAccounts(String all_account) {
        put(HISTORY_ACCOUNT, all_account);
    }

    public void saveTermsAgreeResult(String result) {
        put(AGREE_TERMS_RESULT, result);
    }

    public String getAgreeTermsResult() {
        return get(AGREE_TERMS_RESULT);
    }


}
