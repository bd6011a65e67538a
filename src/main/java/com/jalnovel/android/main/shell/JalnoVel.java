package com.jalnovel.android.main.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.bridge.JalnoVelFactory;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.Map;

/**
 * The shell: the one object the game and the application talk to. It keeps the application from
 * the earliest point of the process, reads the package's channel and game server from its own
 * strings, and hands every other call to the platform supplied by JalnoVelFactory. Without a
 * platform, those calls are dropped and their listeners never invoked.
 */
public class JalnoVel {

    private static volatile JalnoVel sInstance;

    private Application mApplication;

    private final IJalnoVel mJalnoVel;

    /**
     * Read by init; null before.
     */
    private ChannelInfo mChannelInfo;

    /**
     * The game's own activity, the one handed to init; the SDK's screens are not the game's.
     */
    private Activity mGameActivity;

    private JalnoVel() {
        mJalnoVel = JalnoVelFactory.getInstance().getRealGameSdk();
    }

    public static JalnoVel getInstance() {
        if (sInstance == null) {
            synchronized (JalnoVel.class) {
                if (sInstance == null) {
                    sInstance = new JalnoVel();
                }
            }
        }
        return sInstance;
    }

    public void attachBaseContext(Application application) {
        mApplication = application;
    }

    /**
     * From here on, the resume, pause and destroy of the game's activity (once init has it) reach the
     * platform.
     */
    public void onApplicationCreated(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (mJalnoVel != null && activity == mGameActivity) {
                    mJalnoVel.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mJalnoVel != null && activity == mGameActivity) {
                    mJalnoVel.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mJalnoVel != null && activity == mGameActivity) {
                    mJalnoVel.onDestroy(activity);
                }
            }
        });
    }

    public Application getApplication() {
        return mApplication;
    }

    public void init(Activity activity, InitListener initListener) {
        mGameActivity = activity;
        mChannelInfo = new ChannelInfo(
                activity.getString(R.string.one_global_area_id),
                activity.getString(R.string.one_global_brand_id),
                activity.getString(R.string.one_global_game_id),
                activity.getString(R.string.one_global_channel_id));
        if (mJalnoVel != null) {
            mJalnoVel.init(activity, initListener);
        }
    }

    public ChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        return new LegacyGameInfo(activity.getString(R.string.serverid), activity.getString(R.string.servername));
    }

    public void setUserListener(UserListener userListener) {
        if (mJalnoVel != null) {
            mJalnoVel.setUserListener(userListener);
        }
    }

    public void login(Activity activity) {
        if (mJalnoVel != null) {
            mJalnoVel.login(activity);
        }
    }

    public void logout(Activity activity) {
        if (mJalnoVel != null) {
            mJalnoVel.logout(activity);
        }
    }

    public void switchUser(Activity activity) {
        if (mJalnoVel != null) {
            mJalnoVel.switchUser(activity);
        }
    }

    public void notifyZone(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        if (mJalnoVel != null) {
            mJalnoVel.notifyZone(activity, roleId, roleName, cpServerId, cpServerName);
        }
    }

    public void createRole(Activity activity, String roleId, String roleName, String cpServerId, String cpServerName) {
        if (mJalnoVel != null) {
            mJalnoVel.createRole(activity, roleId, roleName, cpServerId, cpServerName);
        }
    }

    public void notifyGameData(Activity activity, Map<String, String> gameData) {
        if (mJalnoVel != null) {
            mJalnoVel.notifyGameData(activity, gameData);
        }
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) {
        if (mJalnoVel != null) {
            mJalnoVel.pay(activity, orderInfo, payListener);
        }
    }

    public void manageSub(Activity activity, String productId) {
        if (mJalnoVel != null) {
            mJalnoVel.manageSub(activity, productId);
        }
    }

    public void getUserInfo(UserInfoListener userInfoListener) {
        if (mJalnoVel != null) {
            mJalnoVel.getUserInfo(userInfoListener);
        }
    }

    public void openWebContainer(Activity activity, String url, boolean isVip, Map<String, String> extParam,
                                 boolean isUnencryptedPayload, JalnoVelListener jalnoVelListener) {
        if (mJalnoVel != null) {
            mJalnoVel.openWebContainer(activity, url, isVip, extParam, isUnencryptedPayload, jalnoVelListener);
        }
    }

    public void trackEvent(Context context, TrackType trackType, String eventKey, Map<String, Object> eventValues) {
        if (mJalnoVel != null) {
            mJalnoVel.trackEvent(context, trackType, eventKey, eventValues);
        }
    }

    public void showUserProtocol(Activity activity, int cpServerArea) {
        if (mJalnoVel != null) {
            mJalnoVel.showUserProtocol(activity, cpServerArea);
        }
    }

    public void showPrivacyProtocol(Activity activity, int cpServerArea) {
        if (mJalnoVel != null) {
            mJalnoVel.showPrivacyProtocol(activity, cpServerArea);
        }
    }

    /**
     * Empty without a platform.
     */
    public String getDeviceId(Activity activity) {
        return mJalnoVel != null ? mJalnoVel.getDeviceId(activity) : "";
    }

    public void exit(Activity activity, JalnoVelListener exitListener) {
        if (mJalnoVel != null) {
            mJalnoVel.exit(activity, exitListener);
        }
    }
}
