package com.gs.android.base.config;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The phone country list from the server (GameModel.countryListData), with the country chosen by
 * default.
 */
public class CountryListData {

    @SerializedName("country_list")
    private List<CountryData> countryList;

    @SerializedName("default_country")
    private CountryData defaultCountry;

    public List<CountryData> getCountryList() {
        return countryList;
    }

    public CountryData getDefaultCountry() {
        return defaultCountry;
    }

    public static class CountryData {

        @SerializedName("country_id")
        private int countryId;

        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("country_name")
        private String countryName;

        public int getCountryId() {
            return countryId;
        }

        /**
         * The dialling code with its plus sign, such as "+81".
         */
        public String getCountryCodeWithString() {
            return "+" + countryCode;
        }

        public String getCountryName() {
            return countryName;
        }
    }
}
