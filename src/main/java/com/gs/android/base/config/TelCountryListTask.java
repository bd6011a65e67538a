package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

/**
 * Fetches the phone country list into GameModel.countryListData. On failure the empty list made
 * by GameModel stays.
 */
public class TelCountryListTask {
    private static final String TAG = "TelCountryListTask";

    public void doGetTelCountryList(Context context) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/country/list", null, new SimpleHttpCallback<CountryListData>(CountryListData.class) {
            @Override
            public void onRequestSuccess(CountryListData data) {
                if (data != null) {
                    GameModel.countryListData = data;
                }
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                LogUtils.e(TAG, "country list failed: " + code + " " + errorMsg);
            }
        });
    }
}
