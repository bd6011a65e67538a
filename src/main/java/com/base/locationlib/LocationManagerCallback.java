package com.base.locationlib;

public interface LocationManagerCallback {
    void onLocationCallback(String code, String country, String province, String city, String cityGeocode);
}
