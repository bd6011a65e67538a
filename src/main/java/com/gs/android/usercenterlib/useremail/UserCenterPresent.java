package com.gs.android.usercenterlib.useremail;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

/**
 * Loads one message's content (which also marks it read on the server) and shows it in the view,
 * if one is given and the query was not stopped.
 */
public class UserCenterPresent {
    private static final String TAG = "UserCenterPresent";

    private UserCenterMessageBaseActivity view;

    public UserCenterPresent(UserCenterMessageBaseActivity view) {
        this.view = view;
    }

    public void queryMessageContent(String messageId) {
        User user = UserModel.getInstance().getUser();
        NetworkUtil.execute(Host.loginHost, NetPath.QUERY_MESSAGE_CONTENT,
                ParamsBuilder.builder()
                        .newParam("access_key", user != null ? user.getAccessKey() : "")
                        .newParam("message_id", messageId)
                        .build(),
                new SimpleHttpCallback<UserMessageContentEntity>(UserMessageContentEntity.class, view) {
                    @Override
                    public void onRequestSuccess(UserMessageContentEntity data) {
                        if (view != null && data != null) {
                            view.setContent(data);
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        LogUtils.d(TAG, "queryMessageContent failed, code:" + code + " message:" + message);
                    }
                });
    }

    public void stopQueryMessageContent() {
        view = null;
    }
}
