/*
 * Implements the SDK's Firebase service interface. It covers the push-token lookup through
 * Firebase Messaging and app-instance-id caching handed to GoogleAppInstanceIdClient. It also
 * covers Crashlytics custom keys, user id, log lines and exceptions. The Crashlytics methods skip
 * empty input and swallow any Throwable raised inside them, so callers get no error back from
 * Firebase.
 */
package com.gs.android.firebaselib;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gs.android.base.service.IFireBaseService;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FirebaseServiceImpl implements IFireBaseService {
    private static final String TAG = "FirebaseServiceImpl";

    /**
     * Left empty; each method gets its Firebase singleton when it is called.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 获取推送相关token
     */
    @Override
    public void getPushToken(final Function1<? super String, Unit> callbackFunction) {
        // The listener runs asynchronously once the token task finishes. A null callback is only
        // logged. A failed task passes an empty string rather than null, so callers should read ""
        // as "no token".
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (callbackFunction == null) {
                    LogUtils.e(TAG, "callbackFunction is null");
                    return;
                }
                if (!task.isSuccessful()) {
                    LogUtils.e(TAG, "Fetching FCM registration token failed" + task.getException());
                    callbackFunction.invoke("");
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                LogUtils.e(TAG, "Fetching FCM registration token is " + token);
                callbackFunction.invoke(token);
            }
        });
    }

    /**
     * 调用初始化fireBase相关信息
     */
    @Override
    public void initFireBaseInstantID() {
        // Sets the cached instance id at once and refreshes it from Firebase Analytics in the
        // background.
        GoogleAppInstanceIdClient.initInstanceId();
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customKeys) {
        try {
            if (customKeys != null && !customKeys.isEmpty()) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                Set<Map.Entry<String, String>> entries = customKeys.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    // Entries are filtered one by one: an empty key or empty value is dropped. For
                    // {"a":"1","b":""} only "a" is set.
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        crashlytics.setCustomKey(entry.getKey(), entry.getValue());
                    }
                }
            }

        } catch (Throwable e) {
        }
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        try {
            // An empty or null id leaves the current Crashlytics user id unchanged.
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(userId);
        } catch (Throwable e) {

        }
    }

    @Override
    public void crashlyticsLog(String message) {
        try {
            // Empty or null messages are not written to the Crashlytics log.
            if (TextUtils.isEmpty(message)) {
                return;
            }

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(message);
        } catch (Throwable e) {

        }
    }

    @Override
    public void crashlyticsRecordException(Throwable throwable) {
        // A null throwable returns before Crashlytics is touched.
        if (throwable == null) {
            return;
        }
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(throwable);
        } catch (Throwable e) {

        }

    }
}
