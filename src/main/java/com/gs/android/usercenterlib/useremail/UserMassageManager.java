package com.gs.android.usercenterlib.useremail;

import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.Map;

/**
 * The current user's messages on the server: the unread flag, the list page by page, read all.
 */
public class UserMassageManager {

    private static String accessKey() {
        User user = UserModel.getInstance().getUser();
        return user != null ? user.getAccessKey() : "";
    }

    public void fetchUserMessages(final IUserMessagesCallback callback) {
        NetworkUtil.execute(Host.loginHost, NetPath.SHOW_RED_DOT,
                ParamsBuilder.builder().newParam("access_key", accessKey()).build(),
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        if (callback != null) {
                            callback.onSuccess(data != null && Boolean.TRUE.equals(data.get("show_red_dot")));
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * @param messageId the last message already shown; "0" for the first page
     */
    public void fetchUserMessageList(String messageId, SimpleHttpCallback<UserMessageListDataEntity> callback) {
        NetworkUtil.execute(Host.loginHost, NetPath.QUERY_MESSAGE_LIST,
                ParamsBuilder.builder()
                        .newParam("access_key", accessKey())
                        .newParam("message_id", messageId)
                        .build(),
                callback);
    }

    /**
     * Marks read every message up to the given (newest) one.
     */
    public void readAllMessages(String messageId, BasicHttpCallback callback) {
        NetworkUtil.execute(Host.loginHost, NetPath.READ_ALL_MESSAGES,
                ParamsBuilder.builder()
                        .newParam("access_key", accessKey())
                        .newParam("message_id", messageId)
                        .build(),
                callback);
    }
}
