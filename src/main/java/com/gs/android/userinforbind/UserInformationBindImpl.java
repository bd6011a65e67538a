package com.gs.android.userinforbind;

import android.content.Context;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.IUserInformationService;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.userinforbind.module.BindInforData;
import com.gs.android.userinforbind.util.UserBindInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Account binding provider (/userInforBind/UserInformationBindService).
 */
public class UserInformationBindImpl implements IUserInformationService {
    private static final String TAG = "UserInformationBindImpl";

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean canShowRedDotWithInfoType(String infoType) {
        return UserBindInfoUtil.canShowRedDotWithInfoType(infoType);
    }

    @Override
    public void setLastShowBindRedDotDataWithInfoType(String infoType) {
        UserBindInfoUtil.setLastShowBindRedDotDataWithInfoType(infoType);
    }

    @Override
    public void trackResultBindInfor(String action, boolean success, int code, String message) {
        TrackUserBindInforUtil.trackResultBindInfor(action, success, code, message);
    }

    /**
     * The bind state of each method as the binding page reports it in its result: the state as a
     * decimal string, "-1" for a method switched off by config.
     */
    @Override
    public void fetchUserBindInfor(final IUserBindInforCallback callback) {
        User user = UserModel.getInstance().getUser();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/bind.info",
                ParamsBuilder.builder().newParam("access_key", user == null ? "" : user.getAccessKey()).build(),
                new SimpleHttpCallback<BindInforData>(BindInforData.class) {
                    @Override
                    public void onRequestSuccess(BindInforData data) {
                        if (data == null) {
                            TrackUserBindInforUtil.trackQureBindInfor(false, 30000, "data_error");
                            if (callback != null) {
                                callback.onFailure(30000, "data_error");
                            }
                            return;
                        }
                        TrackUserBindInforUtil.trackQureBindInfor(true, 0, "");
                        if (callback != null) {
                            callback.onSuccess(toStateMap(data));
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> extData) {
                        TrackUserBindInforUtil.trackQureBindInfor(false, code, message);
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });
    }

    private static Map<String, String> toStateMap(BindInforData data) {
        Map<String, String> map = new HashMap<>();
        boolean config = GameModel.sdkConfig != null;
        if (GameModel.getCurrentPlatform().is9626PlatForm()) {
            map.put("telEffectiveState", config && GameModel.sdkConfig.isConfigEnableSmsBindOpen() ? String.valueOf(data.telEffectiveState) : "-1");
            map.put("facebookEffectiveState", config && GameModel.sdkConfig.isConfigEnableFacebookBindOpen() ? String.valueOf(data.facebookEffectiveState) : "-1");
            map.put("twitterEffectiveState", config && GameModel.sdkConfig.isConfigEnableTwitterBindOpen() ? String.valueOf(data.twitterEffectiveState) : "-1");
        } else {
            map.put("telEffectiveState", String.valueOf(data.telEffectiveState));
        }
        map.put("emailEffectiveState", String.valueOf(data.emailEffectiveState));
        map.put("googleEffectiveState", config && GameModel.sdkConfig.isConfigEnableGoogleBindOpen() ? String.valueOf(data.googleEffectiveState) : "-1");
        map.put("appleEffectiveState", config && GameModel.sdkConfig.isConfigEnableAppleBindOpen() ? String.valueOf(data.appleEffectiveState) : "-1");
        return map;
    }

    /**
     * The after-login binding guide: asks the server whether this account should be guided and
     * opens the guide when it should.
     */
    @Override
    public void userInformationBind(String accessKey) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/binding.guide",
                ParamsBuilder.builder().newParam("access_key", accessKey == null ? "" : accessKey).build(),
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        if (data != null && Boolean.TRUE.equals(data.get("show"))) {
                            Router.getInstance().build("/userInforBind/UserInformationAfterLoginGuideBindActivity").navigation();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        LogUtils.d(TAG, "binding guide: " + code + " " + message);
                    }
                });
    }
}
