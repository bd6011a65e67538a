/*
 * Forwards initialization and location requests to GSLocationManager from a separately packaged
 * location library. Each result from that library's five-string callback is converted into a
 * LocationInfo for this module's LocationManagerCallback. Each entry point first probes for the
 * class with Class.forName, so when the library is absent the call logs the exception and does
 * nothing.
 */
package com.base.commonlib.bridge;

import android.app.Activity;
import android.content.Context;

import com.base.locationlib.GSLocationManager;

public class LocationBridge {

    public static Object locationManagerInstance = null;

    /**
     * Any Throwable is printed and not rethrown, so the caller gets no indication that
     * initialization did not happen. This covers a missing class as well as an error thrown by the
     * library's own init.
     */
    public static void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion) {
        try {
            Class.forName("com.base.locationlib.GSLocationManager");
            GSLocationManager.getInstance().init(context, gameId, appKey, sdkType, sdkVersion);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void getLocationInfo(Activity context, final LocationManagerCallback callback) {
        // With no callback there is nowhere to deliver a result, so no request is made at all.
        if (callback == null) return;
        try {
            Class.forName("com.base.locationlib.GSLocationManager");
            GSLocationManager.getInstance().getLocationInfo(context, new com.base.locationlib.LocationManagerCallback() {
                @Override
                public void onLocationCallback(String code, String countryName, String provinceName, String cityName, String cityGeocode) {
                    LocationInfo info = new LocationInfo();
                    info.setCountry(countryName);
                    info.setProvince(provinceName);
                    info.setCity(cityName);
                    info.setCity_geocode(cityGeocode);
                    callback.onLocationCallback(code, info);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves like the deprecated overload, but also passes the permission names and path through
     * to the library unchanged.
     */
    public static void getLocationInfo(Activity context, String[] permissionNames, String path, final LocationManagerCallback callback) {
        if (callback == null) return;
        try {
            Class.forName("com.base.locationlib.GSLocationManager");
            GSLocationManager.getInstance().getLocationInfo(context, permissionNames, path, new com.base.locationlib.LocationManagerCallback() {
                @Override
                public void onLocationCallback(String code, String countryName, String provinceName, String cityName, String cityGeocode) {
                    LocationInfo info = new LocationInfo();
                    info.setCountry(countryName);
                    info.setProvince(provinceName);
                    info.setCity(cityName);
                    info.setCity_geocode(cityGeocode);
                    callback.onLocationCallback(code, info);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
