/*
 * Sends a one-time activation request and remembers success so that later calls skip it.
 * Completion is stored under the collectApi_activate key in SPUtils. A non-empty file of the same
 * name also counts as activated. Only a successful response writes the marker, so after a failed
 * request the next activate call sends the request again.
 */
package com.gs.android.base.task;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.buvid.SPUtils;
import com.base.trackingdata.Track;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.AsyncHttpCallback;
import com.gs.android.base.utils.FileUtils;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * activate
 */
public class ActivateTask {
    private String TAG = getClass().getSimpleName();

    public void activate(final Context context) {
        if (SPUtils.contains(context, "collectApi_activate")) {
            LogUtils.d(TAG, "activated,skip");
            return;
        }
        // A marker found in the file but missing from SPUtils is copied into SPUtils, so the next
        // call stops at the first check.
        if (!TextUtils.isEmpty(FileUtils.readFileData(context, "collectApi_activate"))) {
            LogUtils.d(TAG, "activated,skip");
            SPUtils.put(context, "collectApi_activate", "activate");
            return;
        }

        NetworkUtil.execute(Host.baseHost, "/gapi/client/activate", null, new AsyncHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                SPUtils.put(context, "collectApi_activate", "activate");
                CollectionApi.simpleLogWithAction("activate", true, 0, "");
                // The product event init.activate.api is reported with result "1" only here; a
                // failed request reports nothing.
                Map<String,String> data=new HashMap<>();
                data.put("result","1");
                //初始化激活接口埋点
                Track.getInstance().reportProductEvent("product","init.activate.api",data);
            }

            @Override
            public void onRequestFailed(int httpCode, String errorMsg) {
            }
        });
    }


}
