/*
 * Maps agreement, region and underage configuration from JSON through Gson. The top-level object
 * holds the current region and version, per-region agreement lists, the available regions,
 * authorization info and a few settings. @SerializedName maps the snake_case JSON keys; fields
 * without it, such as current, name, version, time and status, use their own names.
 */
package com.gs.android.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContractsModel {

    /**
     * Numeric states kept on the model class for callers to compare against.
     */
    public static final int VERIFY = 0;
    public static final int REFUSE = 1;
    public static final int PASS = 2;



    public CurrentContracts current;

    @SerializedName("agreement_config")
    public ArrayList<AgreementConfig> agreementConfigList;

    @SerializedName("availability_region")
    public ArrayList<AvailabilityRegion> availabilityRegionList;

    /**
     * Field initializers act as defaults. Gson keeps them when a key is absent, because these
     * classes have a no-arg constructor, and replaces them when the key is present.
     */
    @SerializedName("forbidden_age_confirm_count_limit")
    public int forbiddenAgeConfirmCountLimit = 3;

    @SerializedName("default_birth_year")
    public String defaultBirthYear = "1999";

    @SerializedName("under_age_switch")
    public boolean underAgeSwitch = false;

    @SerializedName("auth_info")
    public AuthInfo authInfo;

    @SerializedName("agreement_acceptance_mode")
    public int agreementAcceptanceMode = 1;

    /**
     * One entry in an agreement list. nightAgreementTips is private, but Gson still fills it by
     * reflection, and it can be read only through its getter.
     */
    public static class AgreementItem {

        @SerializedName("must_select")
        public int mustSelect;
        @SerializedName("agreement_type")
        public int agreementType;
        @SerializedName("show_content")
        public String showContent;
        @SerializedName("agreement_detail_url")
        public String agreementDetailUrl;
        @SerializedName("agreement_id")
        public int agreementId;
        @SerializedName("night_agreement_tips")
        private String nightAgreementTips;

        public int getAgreementId() {
            return agreementId;
        }

        public int getAgreementType() {
            return agreementType;
        }

        public String getShowContent() {
            return showContent;
        }

        public String getAgreementDetailUrl() {
            return agreementDetailUrl;
        }

        public int getMustSelect() {
            return mustSelect;
        }

        public String getNightAgreementTips() {
            return nightAgreementTips;
        }


    }

    /**
     * Authorization state held as a string; an empty or unknown status makes all three checks
     * false.
     */
    public static class AuthInfo {

        String WAITING = "WAITING";
        String AUTHORIZED = "AUTHORIZED";
        String DENIED = "DENIED";
        public long time;
        public String status = "";


        /**
         * equals is called on the constant, so a null status read from JSON returns false instead
         * of throwing.
         */
        public boolean isAuthorized() {
            return AUTHORIZED.equals(status);
        }

        public boolean isDenied() {
            return DENIED.equals(status);
        }

        public boolean isWaiting() {
            return WAITING.equals(status);
        }

    }

    /**
     * One selectable region. It carries the same region code and group id keys as CurrentContracts
     * and AgreementConfig, and its underage fields default to 0 and authStrategy to 1 when absent.
     */
    public static class AvailabilityRegion {
        public String getName() {
            return name;
        }

        @SerializedName("region_code")
        public String regionCode = "";
        @SerializedName("region_group_id")
        public int regionGroupId;
        public String name;
        @SerializedName("under_age")
        public int underAge = 0;
        @SerializedName("under_age_limited")
        public int underAgeLimited = 0;
        @SerializedName("age_verification_type")
        public int ageVerificationType = 0;
        @SerializedName("auth_strategy")
        public int authStrategy = 1;
    }


    public static class CurrentContracts {
        @SerializedName("region_group_id")
        public int regionGroupId;
        @SerializedName("region_code")
        public String regionCode = "";
        public String version = "";
    }

    /**
     * Agreement items for one region group and version; the list comes from the JSON key "data"
     * and stays null if that key is missing.
     */
    public static class AgreementConfig {
        @SerializedName("region_group_id")
        public int regionGroupId;
        public String version = "";

        @SerializedName("data")
        public ArrayList<AgreementItem> agreementItems;
    }
}
