/*
 * Requests the notification permission from an activity with no content view, which finishes right
 * after issuing the request. On API 33 and above it logs a page view and calls requestPermissions
 * with request code 1. On lower versions it only writes a log line, matching the comment that
 * earlier versions do not support asking for this permission in app code.
 */
package com.gs.android.pushauthlib;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;

public class PushPermissionActivity extends Activity {
    private String TAG ="PushPermissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPushPermissions();
        finish();
    }
    /**
     * 申请推送权限
     */
    private void requestPushPermissions() {
        //API TIRAMISU 及以上版本才支持在应用代码中申请推送权限。
        if (Build.VERSION.SDK_INT >= 33) {
            LogUtils.d(TAG, "start request push permission");
            OperationsTrackDataApi.pageViewEvent("gso_push", "sys_alert");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    1);
        } else {
            LogUtils.d(TAG, "hava had  push permission");
        }
    }
}
