package com.gs.android.pushauthlib;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;

/**
 * Push permission provider (/pushauthlib/PushAuthServiceImpl). After login, while notifications are
 * off: on Android 13 and later the system permission is asked once; after that the prompt that
 * leads to the system settings is shown at most notification_push_count times, at least
 * notification_push_interval days apart.
 */
public class PushAuthServiceImpl implements IPushAuthService {
    private static final String TAG = "PushAuthServiceImpl";
    private static final String KEY_PERMISSION_ASKED = "push_permission_asked";
    private static final String KEY_PROMPT_COUNT = "push_auth_prompt_count";
    private static final String KEY_PROMPT_TIME = "push_auth_prompt_time";

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void startPushDefault() {
        Context context = mContext != null ? mContext : GameModel.getApplicationContext();
        if (context == null || notificationsEnabled(context)) {
            return;
        }
        GameSpUtils sp = GameSpUtils.getInstance();
        if (Build.VERSION.SDK_INT >= 33 && !sp.getBoolean(KEY_PERMISSION_ASKED)) {
            sp.putBoolean(KEY_PERMISSION_ASKED, true);
            Router.getInstance().build("/permissionlib/PushPermissionActivity").navigation();
            return;
        }
        int maxCount = GameModel.commonSdkConfig == null ? -1 : GameModel.commonSdkConfig.getRealPushCount();
        int dayInterval = GameModel.commonSdkConfig == null ? -1 : GameModel.commonSdkConfig.getRealPushDayCount();
        int shown = sp.getInt(KEY_PROMPT_COUNT, 0);
        if (maxCount <= 0 || shown >= maxCount) {
            LogUtils.d(TAG, "push prompt not shown: " + shown + " of " + maxCount);
            return;
        }
        String last = sp.getString(KEY_PROMPT_TIME);
        long lastTime = last == null || last.isEmpty() ? 0 : Long.parseLong(last);
        if (System.currentTimeMillis() - lastTime < Math.max(dayInterval, 0) * 24L * 60 * 60 * 1000) {
            LogUtils.d(TAG, "push prompt shown less than " + dayInterval + " days ago");
            return;
        }
        sp.putInt(KEY_PROMPT_COUNT, shown + 1);
        sp.putString(KEY_PROMPT_TIME, String.valueOf(System.currentTimeMillis()));
        Router.getInstance().build("/pushauthlib/PushAuthActivity").navigation();
    }

    private static boolean notificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 33
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }
}
