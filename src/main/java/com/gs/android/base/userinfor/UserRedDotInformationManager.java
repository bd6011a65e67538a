package com.gs.android.base.userinfor;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.service.GarriMexService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.UserCenterService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides whether to show a user red dot by checking sources in order. The order is GarriMexService
 * unread count, then user messages, then bind info. The first source that needs a dot ends the
 * chain with true.
 */
public class UserRedDotInformationManager {

    private static String TAG = "UserRedDotInformationManager";

    private static UserRedDotInformationManager instance = null;

    public static UserRedDotInformationManager getInstance() {
        if (instance ==  null) {
            synchronized (UserRedDotInformationManager.class) {
                if (instance == null) {
                    instance = new UserRedDotInformationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Bind info is cached across calls and fetched only while this map is empty.
     */
    private Map<String, String> mBindInforMap = new HashMap<>();
    /**
     * Null or empty input keeps the previous map, so an empty result never wipes the cache. The
     * given map itself is stored, not a copy.
     */
    public void setBindInfoMap(Map<String, String> bindInforMap) {
        if (bindInforMap == null || bindInforMap.isEmpty()) {
            LogUtils.d(TAG, "bindInforMap is null or empty");
            return;
        }
        LogUtils.d(TAG, "Setting bindInforMap: " + bindInforMap.toString());
        mBindInforMap = bindInforMap;
    }

    /**
     * Empties the map in place, so the next bind-info check fetches again.
     */
    public void clearBindInfoMap() {
        if (mBindInforMap != null) {
            LogUtils.d(TAG, "Clearing bindInforMap: " + mBindInforMap.toString());
            mBindInforMap.clear();
        }
    }

    /**
     * A null callback returns before anything is fetched. Any exception thrown while starting the
     * fetch is dropped and the callback is not called.
     */
    public void fetchUserRedDotInformation(IUserInformationCollectionCallback userInformationCollectionCallback) {
        try {
            if(userInformationCollectionCallback == null){
                LogUtils.d(TAG, "userMessagesCallback is null");
                return;
            }
            LogUtils.d(TAG, "Fetching unread message count");
            GarriMexService.INSTANCE.fetchUnreadMessageCount(new MessageCountArrivedCallback() {
                @Override
                public void onMessageCountArrived(int messageCount) {
                    LogUtils.d(TAG, "Message count arrived: " + messageCount);
                    // A zero or negative count falls through to the user messages check.
                    if (messageCount > 0) {
                        if (userInformationCollectionCallback != null) {
                            userInformationCollectionCallback.onUserInfoArrive(true);
                        }
                    } else {
                        fetchUserMessagesRedDot(userInformationCollectionCallback);
                    }
                }
            });
        }catch (Exception e){
        }
    }

    public void fetchUserMessagesRedDot(IUserInformationCollectionCallback userInformationCollectionCallback) {
        if(userInformationCollectionCallback == null){
            LogUtils.d(TAG, "userMessagesCallback is null");
            return;
        }
        LogUtils.d(TAG, "Checking platform and config");

        // Goes straight to bind info when sdkConfig is missing or user messages are disabled.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableUserMessageOpen()) {
            LogUtils.d(TAG, "Fetching user messages");
            UserCenterService.INSTANCE.fetchUserMessages(new IUserMessagesCallback() {
                @Override
                public void onSuccess(boolean hasNewMessage) {
                    LogUtils.d(TAG, "User messages fetch success: " + hasNewMessage);
                    if (hasNewMessage) {
                        if (userInformationCollectionCallback != null) {
                            userInformationCollectionCallback.onUserInfoArrive(true);
                        }
                    } else {
                        featUserBindInformationRedDot(userInformationCollectionCallback);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // A failed fetch counts as no new messages and moves on to bind info, instead
                    // of answering false.
                    featUserBindInformationRedDot(userInformationCollectionCallback);
                }
            });
        } else {
            featUserBindInformationRedDot(userInformationCollectionCallback);
        }
    }

    public void featUserBindInformationRedDot( IUserInformationCollectionCallback userInformationCollectionCallback) {
        LogUtils.d(TAG, "Fetching user bind information");
        if (userInformationCollectionCallback == null) {
            LogUtils.d(TAG, "userMessagesCallback is null");
            return;
        }

        User user = UserModel.getInstance().getUser();

        // With no logged-in user the answer is false, and bind info is not checked.
        if (user == null) {
            userInformationCollectionCallback.onUserInfoArrive(false);
            return;
        }

        // Guest login
        if (user.getLoginType() == 3) {
            boolean isNeedRedDot = UserInformationService.INSTANCE.canShowRedDotWithInfoType("touristsEffectiveState");
            userInformationCollectionCallback.onUserInfoArrive(isNeedRedDot);
            return;
        }

        // Uses the cached map when present. Otherwise it fetches, caches the result and checks
        // what came back.
        if (mBindInforMap != null && !mBindInforMap.isEmpty()) {
            checkUserBindInformationRedDot(mBindInforMap,userInformationCollectionCallback);
        } else {
            UserInformationService.INSTANCE.fetchUserBindInfor(new IUserBindInforCallback() {
                @Override
                public void onSuccess(Map<String, String> bindInforMap) {
                    LogUtils.d(TAG, "User bind information fetch success");
                    setBindInfoMap(bindInforMap);
                    checkUserBindInformationRedDot(bindInforMap, userInformationCollectionCallback);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // Fetch failure ends the chain with false.
                    LogUtils.d(TAG, "User bind information fetch failure: " + errorMessage);
                    if (userInformationCollectionCallback != null) {
                        userInformationCollectionCallback.onUserInfoArrive(false);
                    }
                }
            });
        }
    }

    /**
     * Entries whose value is "2" or "0" are candidates. A candidate gives true only if a user with
     * a non-empty uid is logged in and canShowRedDotWithInfoType allows that key. The first match
     * wins; no match or an empty map gives false.
     */
    private void checkUserBindInformationRedDot(Map<String, String> bindInforMap, IUserInformationCollectionCallback userMessagesCallback) {
        if (bindInforMap != null && !bindInforMap.isEmpty()) {
            for (Map.Entry<String, String> entry : bindInforMap.entrySet()) {
                if(entry.getValue().equals("2") || entry.getValue().equals("0")){
                    User user = UserModel.getInstance().getUser();
                    if(user != null && !TextUtils.isEmpty(user.getUid()) && UserInformationService.INSTANCE.canShowRedDotWithInfoType(entry.getKey())){
                        if (userMessagesCallback != null) {
                            userMessagesCallback.onUserInfoArrive(true);
                        }
                        return;
                    }
                }
            }
        }
        if (userMessagesCallback != null) {
            userMessagesCallback.onUserInfoArrive(false);
        }
    }
}
