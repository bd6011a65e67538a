package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Firebase provider, registered at /firebase/firebaseService.
 */
public interface IFireBaseService extends IProvider {

    /**
     * Hands the push token to the callback; an empty string when it could not be fetched.
     */
    void getPushToken(Function1<? super String, Unit> callbackFunction);

    void initFireBaseInstantID();

    void crashlyticsSetCustomKeys(Map<String, String> customKeys);

    void crashlyticsSetUserId(String userId);

    void crashlyticsLog(String message);

    void crashlyticsRecordException(Throwable throwable);
}
