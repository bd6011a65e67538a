package com.base.locationlib;

public class LocationInfo {
    private String country;
    private String province;
    private String city;
    private String city_geocode;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_geocode() {
        return city_geocode;
    }
}
