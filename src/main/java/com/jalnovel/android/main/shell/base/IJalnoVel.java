package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Context;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.Map;

/**
 * What the shell hands on to the platform: account, role, pay, web, tracking and the game
 * activity's lifecycle. Asynchronous results arrive through the listener arguments.
 */
public interface IJalnoVel {
    void init(Activity activity, InitListener initListener);

    void setUserListener(UserListener userListener);

    void login(Activity activity);

    void logout(Activity activity);

    void switchUser(Activity activity);

    void notifyZone(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName);

    void createRole(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName);

    void notifyGameData(Activity activity, Map<String, String> gameData);

    void pay(Activity activity, OrderInfo orderInfo, PayListener payListener);

    void manageSub(Activity activity, String productId);

    void getUserInfo(UserInfoListener userInfoListener);

    void openWebContainer(Activity activity, String url, boolean isVip, Map<String, String> extParam,
                          boolean isUnencryptedPayload, JalnoVelListener jalnoVelListener);

    void trackEvent(Context context, TrackType trackType, String eventKey, Map<String, Object> eventValues);

    void showUserProtocol(Activity activity, int cpServerArea);

    void showPrivacyProtocol(Activity activity, int cpServerArea);

    String getDeviceId(Activity activity);

    void exit(Activity activity, JalnoVelListener exitListener);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);
}
